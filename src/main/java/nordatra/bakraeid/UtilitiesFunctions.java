/*
 * Static helpers that resize bitmaps and convert dp to pixels.
 */
package nordatra.bakraeid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UtilitiesFunctions
{
    public static Bitmap getScaledBitmap(Bitmap bitmap){
       // Forces 100 by 100 pixels, so a bitmap that is not square gets stretched.
       return Bitmap.createScaledBitmap(bitmap, 100, 100, false);
    }

    public static float convertDpToPx(Context context, float dp) {
        // For example, 16dp at density 2.0 gives 32px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    // Decodes the resource subsampled so that it is roughly 50px on its shorter side
    public static Bitmap getScaledBitmap(Resources resources, int imgID) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // decoded.
        BitmapFactory.decodeResource(resources,imgID,options);
        int photoWidth = options.outWidth,photoHeight = options.outHeight;
        // For a 400 by 300 image this is min(6, 8) = 6, and the decoder rounds the sample size
        // down to a power of two, here 4, giving 100 by 75; an image under 50px on either side
        // gives 0 and is decoded at full size.
        int scaleFactor = Math.min(photoHeight / 50,photoWidth / 50);
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;
        return BitmapFactory.decodeResource(resources,imgID,options);
    }
}
