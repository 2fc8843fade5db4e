/*
 * Drives the editor tab (position 3) through its buttons and checks what lands in the
 * StickerLayout drawing space: a background, text and image stickers, a photo from a crop pick
 * intent, and a saved PNG. The field initialisers give each test a fresh activity and editor.
 * open() taps a button, lets the main looper run, and returns the dialog Robolectric last saw.
 * Pixels, sizes and child counts are read back from the views that the dialogs fill.
 */
package nordatra.bakraeid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaopo.flying.sticker.StickerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * JUnit makes a new instance for each test, so these initialisers give every test its own
     * activity, editor view and drawing space.
     */
    private final MainActivity activity = Tabs.start();
    private final View editor = Tabs.show(activity, 3);
    private final StickerLayout drawing = editor.findViewById(R.id.drawing_space);

    private Dialog open(int button) {
        editor.findViewById(button).performClick();
        // Runs the work that the click queued on the main looper, so a dialog shown during that
        // work is also caught.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(GridView grid, int position) {
        // Fires the grid's item click as a tap on that cell would, with 0 as the row id.
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    @Test
    public void addBackground() {
        Dialog dialog = open(R.id.add_background);
        GridView grid = dialog.findViewById(R.id.item_grid);
        // Seven backgrounds are offered. Tapping cell 4 must give a drawing background whose top
        // left pixel is 0xFFBA68C8, and must close the dialog.
        assertEquals(7, grid.getAdapter().getCount());
        tap(grid, 4);
        assertEquals(0xFFBA68C8, ((BitmapDrawable) drawing.getBackground()).getBitmap().getPixel(0, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addText() {
        Dialog dialog = open(R.id.add_text);
        ((EditText) dialog.findViewById(R.id.input_text)).setText("Eid Mubarak");
        dialog.findViewById(R.id.set_text).performClick();
        assertEquals("Eid Mubarak", ((TextView) drawing.getChildAt(0)).getText().toString());
        assertFalse(dialog.isShowing());

        // The second and third openings confirm with an empty field and then cancel. Both close
        // the dialog and neither adds a child, so only the first text sticker remains.
        dialog = open(R.id.add_text);
        dialog.findViewById(R.id.set_text).performClick();
        assertFalse(dialog.isShowing());
        dialog = open(R.id.add_text);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, drawing.getChildCount());
    }

    @Test
    public void addSticker() {
        Dialog dialog = open(R.id.add_sticker);
        tap((GridView) dialog.findViewById(R.id.sticker_grid), 2);
        // Cell 2 of the sticker grid must add an image sticker whose bitmap is 128 by 128.
        Bitmap sticker = ((BitmapDrawable) ((ImageView) drawing.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(128, sticker.getWidth());
        assertEquals(128, sticker.getHeight());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addPhoto() throws Exception {
        editor.findViewById(R.id.add_photo).performClick();
        // The photo button starts a pick for a result. Its intent is checked for the action, the
        // type and the crop extra before a result is sent back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals("true", pick.getStringExtra("crop"));
        // Writes a PNG 40 px wide to the file named by the intent's output Uri, as a cropping
        // picker would.
        png(new File(((Uri) pick.getParcelableExtra("output")).getPath()), 40);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled result must add nothing to the drawing.
        assertEquals(0, drawing.getChildCount());
        // A second click starts the pick again, so there is a request waiting for this OK result.
        // The empty Intent carries no data, so the file at the output Uri is what gets decoded.
        editor.findViewById(R.id.add_photo).performClick();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(40, ((BitmapDrawable) ((ImageView) drawing.getChildAt(0)).getDrawable()).getBitmap().getWidth());

        // A picker that ignores the output extra hands back its own Uri; the empty temp file
        // decodes to null, as on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The content Uri serves a PNG 20 px wide through the shadow content resolver. A 20 px
        // sticker proves that the returned data Uri was read instead of the output file.
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        File image = png(new File(activity.getCacheDir(), "chosen.png"), 20);
        shadowOf(activity.getContentResolver()).registerInputStream(chosen, new FileInputStream(image));
        editor.findViewById(R.id.add_photo).performClick();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        // The new sticker is child 1, because the 40 px sticker stays at child 0.
        assertEquals(20, ((BitmapDrawable) ((ImageView) drawing.getChildAt(1)).getDrawable()).getBitmap().getWidth());
    }

    /**
     * Each PNG is the given width by 30 px and fully transparent; callers check only the width.
     */
    private static File png(File file, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Sends a down at (10,10), then a move dx to the right with the same time stamp, and no up. In
     * the stub layout an unlocked sticker moves by the difference in x, so it shifts by dx.
     */
    private static void drag(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
    }

    @Test
    public void saveWritesTheLockedDrawingAsAPng() {
        drawing.addTextSticker("Eid");
        View sticker = drawing.getChildAt(0);
        // Saving locks the layout, so the drag right after it must leave the translation at 0.
        editor.findViewById(R.id.save).performClick();
        drag(sticker, 30);
        assertEquals(0, sticker.getTranslationX(), 0);

        // Lets the queued save work finish before the folder is listed.
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), Constants.D_NAME).listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(512, png.getWidth());
        assertEquals(512, png.getHeight());
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        // The last broadcast must ask the media scanner to index that exact file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // After saving, the layout is unlocked again, so the same drag now moves the sticker to
        // the right.
        drag(sticker, 30);
        assertTrue(sticker.getTranslationX() > 0);
    }
}
