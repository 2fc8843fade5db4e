/*
 * Shows the app's tabs in a ViewPager fed by PagerFragment, and gives an options menu that opens a
 * BackgroundDialog. When that dialog reports a chosen background bitmap, the bitmap becomes the
 * background of the container view. The dialog's other callbacks do nothing here.
 */
package nordatra.bakraeid;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start: five swiped tabs from PagerFragment, and a menu item that picks the app background.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the next line looks up the pager inside it.
        setContentView(R.layout.activity_main);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new PagerFragment(getSupportFragmentManager()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BackgroundDialog dialog = new BackgroundDialog(this, true);
        dialog.setOnBackgroundAddedListener(new ItemDialog.OnItemAddedListener() {
            @Override
            public void onBackgroundAdded(Bitmap bitmap) {
                // The bitmap is wrapped with the activity's resources, so the drawable is scaled
                // for the screen density before it replaces the container's background.
                findViewById(R.id.container).setBackground(new BitmapDrawable(getResources(), bitmap));
            }

            @Override
            public void onBitmapAdded(Bitmap bitmap) {
            }

            @Override
            public void onTextColorChanged(int color) {
            }

            @Override
            public void onTextAdded(String text) {
            }
        });
        dialog.show();
        return true;
    }
}
