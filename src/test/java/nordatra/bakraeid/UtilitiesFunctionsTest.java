/*
 * Checks UtilitiesFunctions under Robolectric: bitmap scaling to 100 px thumbnails, decoding
 * resources with or without subsampling by their size, and converting dp to px by the configured
 * density.
 */
package nordatra.bakraeid;

import android.content.res.Resources;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesFunctionsTest {

    @Test
    public void scaledBitmaps() {
        Bitmap thumbnail = UtilitiesFunctions.getScaledBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // A 200 by 100 bitmap must come out 100 by 100, so the source's aspect ratio is not kept.
        assertEquals(100, thumbnail.getWidth());
        assertEquals(100, thumbnail.getHeight());

        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // im1 is 200 px square: subsampled by 4; play is 32 px: decoded at full size.
        assertEquals(50, UtilitiesFunctions.getScaledBitmap(resources, R.drawable.im1).getWidth());
        assertEquals(32, UtilitiesFunctions.getScaledBitmap(resources, R.drawable.play).getWidth());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxUsesTheDensity() {
        // The xhdpi qualifier gives a density of 2, so 10 dp converts to 20 px.
        assertEquals(20f, UtilitiesFunctions.convertDpToPx(RuntimeEnvironment.getApplication(), 10), 0);
    }
}
