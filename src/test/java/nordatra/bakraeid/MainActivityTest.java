/*
 * Checks that the pager holds five tabs in order, each with the expected fragment class and title.
 * Tabs.show swipes to each tab first, so its fragment exists and has a view before it is checked.
 */
package nordatra.bakraeid;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFiveTabsInOrder() {
        MainActivity activity = Tabs.start();
        ViewPager pager = activity.findViewById(R.id.pager);
        PagerAdapter adapter = pager.getAdapter();
        Class<?>[] kinds = {RingTonsFragment.class, TextFragment.class, ImageFragment.class,
                EditorFragment.class, GalleryFragmnet.class};
        // Titles must match exactly, including the lower-case gallery.
        String[] titles = {"Tones", "Funny", "Images", "Editor", "gallery"};
        assertEquals(5, adapter.getCount());
        for (int i = 0; i < 5; i++) {
            assertNotNull(Tabs.show(activity, i));
            assertEquals(kinds[i], Tabs.fragment(activity, i).getClass());
            assertEquals(titles[i], adapter.getPageTitle(i));
        }
    }
}
