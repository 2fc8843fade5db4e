/*
 * Supplies the five pages of a view pager and their tab titles. getItem builds a new fragment for
 * positions 0 to 4, getCount fixes the page count at 5, and getPageTitle gives each position its
 * label.
 */
package nordatra.bakraeid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerFragment extends FragmentPagerAdapter
{
    Fragment[] fragments = {new RingTonsFragment(), new TextFragment(),new ImageFragment(),new EditorFragment(),new GalleryFragmnet()};

    public PagerFragment(FragmentManager fm)
    {
        super(fm);
    }
    @Override
    public Fragment getItem(int position)
    {
        // Each call builds a new instance, and any position outside 0 to 4 yields null, so the
        // cases here must match getCount.
        return (position == 0? new RingTonsFragment():(position == 1? new TextFragment():(position == 2?new ImageFragment():(position == 3? new EditorFragment():(position == 4? new GalleryFragmnet():null)))));
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem and getPageTitle.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 4 leaves the title null.
        String title = null;
        if(position == 0) title = "Tones"; else if(position == 1) title = "Funny"; else if(position == 2) title = "Images";
        else if(position == 3) title = "Editor"; else if(position == 4)title = "gallery";
        return title;
    }
}
