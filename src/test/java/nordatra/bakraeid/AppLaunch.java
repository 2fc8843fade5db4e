/*
 * Starts MainActivity through Robolectric's whole lifecycle, walks the decor view tree depth
 * first, then draws the window into an ARGB bitmap and stores it as a PNG. The NATIVE graphics
 * mode lets draw() fill real pixels into the picture.
 */
package nordatra.bakraeid;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start under Robolectric, the host here: `mvn -q test -Dtest=AppLaunch` builds MainActivity,
 * prints its view tree and writes a picture of its window to target/app-launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        // setup() runs create, start, post-create, resume and visible, so the decor view has a
        // laid-out size before it is measured below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        print(window, "");
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/app-launch.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/app-launch.png");
    }

    private static void print(View view, String indent) {
        // Only TextViews and their subclasses, such as buttons, show their text in quotes, and
        // each level of depth adds two spaces of indent. A TextView one level below the root
        // prints as two spaces, the class name, then its quoted text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
