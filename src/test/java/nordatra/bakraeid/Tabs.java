/*
 * Test helpers shared by the tab tests. start() builds the activity with AsyncTasks run inline.
 * show() moves the pager and drains the main looper, and fragment() then finds the page by the tag
 * FragmentPagerAdapter gives by default. Tests call start() first, then show() before reading a
 * tab's views.
 */
package nordatra.bakraeid;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupMenu;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity and works its tabs as a person does: a swipe, a tap on a row's menu. */
final class Tabs {

    static MainActivity start() {
        // AsyncTask work runs on the caller's thread, so the next idle() sees it finished.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity to resumed and visible, so the pager has laid out its first
        // pages.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment that the pager shows at position, found as the pager itself tags it. */
    static Fragment fragment(MainActivity activity, int position) {
        // With the default item id equal to the position, tab 2 is tagged android:switcher:, then
        // the pager's id, then :2.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** Swipes to the tab at position and gives its fragment's view. */
    static View show(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        // Runs the work that the page change queued, so the fragment is in place before its view
        // is read; without this getView() can be null.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(activity, position).getView();
    }

    /** Taps a row's menu button, then the popup's item itemId. */
    static void menu(View row, int itemId) {
        row.findViewById(R.id.menu_button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly without showing the popup, then idles so that work
        // queued by the action runs.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
