/*
 * Hosts a holo color picker with opacity and saturation/value bars, and passes every color the
 * picker reports to an ItemStateChangeListener. The listener must be set before the user touches
 * the picker, because onColorChanged calls it directly.
 */
package nordatra.bakraeid;

import android.content.Context;
import android.support.annotation.NonNull;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorDialog extends ItemDialog implements ColorPicker.OnColorChangedListener {

    private ItemStateChangeListener itemStateChangeListener;

    public ColorDialog(@NonNull Context context) {
        super(context, R.layout.color_dialog);

        ColorPicker colorPicker = ((ColorPicker) findViewById(R.id.picker));
        // Attaching the bars lets their changes feed into the picker's color, which then reaches
        // onColorChanged.
        colorPicker.addOpacityBar((OpacityBar) findViewById(R.id.opacitybar));
        colorPicker.addSVBar((SVBar) findViewById(R.id.svbar));

        colorPicker.setOnColorChangedListener(this);
    }

    public void setOnColorChangeListener(ItemStateChangeListener itemStateChangeListener) {

        this.itemStateChangeListener = itemStateChangeListener;
    }

    @Override
    public void onColorChanged(int color) {

        itemStateChangeListener.onItemColorChanged(color);
    }
}
