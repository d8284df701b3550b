/*
 * FragmentPagerAdapter with a fixed count of two pages. Position 0 is whatever the subclass builds
 * in createFirstTab, and any other position gets a SavedFilesFragment for the adapter's type.
 * Titles are read through SocialApplication.instance, which must exist before the pager asks for
 * them. Subclasses may override getFirstTabTitle, which defaults to tab_download.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.SocialApplication;

/**
 * The two tabs of a social screen: tab 0 finds media, tab 1 lists the saved files of its type.
 */
public abstract class SocialPagerAdapter extends FragmentPagerAdapter {
    public final int type;

    public SocialPagerAdapter(FragmentManager fragmentManager, int behavior, int type) {
        super(fragmentManager, behavior);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // Every non-zero position falls to the saved tab, while getCount keeps the positions to 0
        // and 1.
        return position == 0 ? createFirstTab() : SavedFilesFragment.newInstance(type);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return SocialApplication.instance.getString(position == 0 ? getFirstTabTitle() : R.string.tab_saved);
    }

    public abstract Fragment createFirstTab();

    public int getFirstTabTitle() {
        return R.string.tab_download;
    }
}
