/*
 * Checks that ColorDialog passes every colour change to its listener, whether the change comes
 * from the picker, its saturation/value bar or its opacity bar. Each step compares only the last
 * reported value, so earlier reports don't matter.
 */
package nordatra.bakraeid;

import android.graphics.Color;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorDialogTest {

    @Test
    public void everyColourChangeReachesTheListener() {
        ColorDialog dialog = new ColorDialog(Tabs.start());
        List<Integer> reported = new ArrayList<>();
        dialog.setOnColorChangeListener(reported::add);
        ColorPicker picker = dialog.findViewById(R.id.picker);

        picker.setColor(Color.BLUE);
        assertEquals(picker.getColor(), (int) reported.get(reported.size() - 1));
        ((SVBar) dialog.findViewById(R.id.svbar)).setValue(0.5f);
        assertEquals(picker.getColor(), (int) reported.get(reported.size() - 1));
        ((OpacityBar) dialog.findViewById(R.id.opacitybar)).setOpacity(100);
        // After the opacity bar moves, only the alpha channel is checked: setOpacity(100) must
        // give alpha 100 in the reported colour.
        assertEquals(100, Color.alpha(reported.get(reported.size() - 1)));
    }
}
