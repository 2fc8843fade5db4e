/*
 * Checks the images tab (position 2) and the options menu. A tap on a grid cell, or a choice in
 * the background dialog, sets the container's background, which is read back by its top left
 * pixel. A row's share menu sends a built-in drawable by its android.resource Uri.
 */
package nordatra.bakraeid;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    private final MainActivity activity = Tabs.start();

    /** The colour of the top left pixel of the app's background. */
    private int background() {
        // The cast needs a BitmapDrawable, which is what MainActivity's dialog callback sets; any
        // other background drawable would make it throw.
        return ((BitmapDrawable) activity.findViewById(R.id.container).getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void tapSetsTheAppBackground() {
        GridView grid = Tabs.show(activity, 2).findViewById(R.id.item_grid);
        // Tapping cell 1 must set the app background at once, with no dialog in between.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(0xFF81C784, background());
    }

    @Test
    public void shareSendsTheBuiltInImage() {
        GridView grid = Tabs.show(activity, 2).findViewById(R.id.item_grid);
        Tabs.menu(grid.getChildAt(2), R.id.share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Cell 2 shares drawable im3 through a Uri built from the package name, the resource type
        // and the entry name.
        assertEquals(Uri.parse("android.resource://nordatra.bakraeid/drawable/im3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
    }

    @Test
    public void optionsMenuPicksTheAppBackground() {
        // Selects the menu item as a user would; MainActivity answers by opening a
        // BackgroundDialog.
        shadowOf(activity).clickMenuItem(R.id.app_background);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles after fetching the dialog, so work the dialog queued has run before its title and
        // grid are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = dialog.findViewById(R.id.title_text);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Select Background For App", title.getText().toString());
        GridView grid = dialog.findViewById(R.id.item_grid);
        // Cell 3 of the dialog's grid must set the app background and close the dialog.
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        assertEquals(0xFFFFD54F, background());
        assertFalse(dialog.isShowing());
    }
}
