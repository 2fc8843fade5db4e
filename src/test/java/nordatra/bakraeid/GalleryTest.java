/*
 * Checks the gallery tab (position 4), which lists the PNGs in the folder named by
 * Constants.D_NAME on external storage. saved() writes 512 px images there before the activity
 * starts, so the tab finds them when it loads. The share test finds the row for one file by its
 * menu button's tag, because the order of the grid is not asserted.
 */
package nordatra.bakraeid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private File saved(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.D_NAME);
        // mkdir gives false when the folder already exists, and its result is ignored, so the
        // second file goes into the same folder.
        folder.mkdir();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void listsTheSavedImagesAndSharesOne() throws Exception {
        saved("1.png");
        File second = saved("2.png");
        // The activity starts only after both files exist, so the tab lists two.
        MainActivity activity = Tabs.start();
        GridView grid = Tabs.show(activity, 4).findViewById(R.id.item_grid);
        assertEquals(2, grid.getAdapter().getCount());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.i_item)).getDrawable()).getBitmap();
        // A 512 px image is shown as a thumbnail 100 px wide.
        assertEquals(100, thumbnail.getWidth());

        // The menu button's tag holds the file's absolute path. This picks whichever of the first
        // two cells shows the second file.
        int at = grid.getChildAt(0).findViewById(R.id.menu_button).getTag().equals(second.getAbsolutePath()) ? 0 : 1;
        Tabs.menu(grid.getChildAt(at), R.id.share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent streams a file Uri to that path, with type image/png.
        assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
    }

    @Test
    public void noFolderGivesAnEmptyGrid() {
        // When no folder has been written, the grid is empty and nothing fails.
        GridView grid = Tabs.show(Tabs.start(), 4).findViewById(R.id.item_grid);
        assertEquals(0, grid.getAdapter().getCount());
    }
}
