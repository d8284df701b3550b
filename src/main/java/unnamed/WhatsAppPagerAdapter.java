/*
 * Fills SocialPagerAdapter's first tab with a SavedFilesFragment in status mode, titled
 * tab_status. Tab 1 keeps the saved files of the type passed in.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calmedor.alldownloader.R;

/** Tab 0 lists the WhatsApp statuses on the device. */
public class WhatsAppPagerAdapter extends SocialPagerAdapter {

    public WhatsAppPagerAdapter(FragmentManager fragmentManager, int behavior, int type) {
        super(fragmentManager, behavior, type);
    }

    @Override
    public Fragment createFirstTab() {
        // TYPE_STATUS makes this grid list statuses and open their previews with the last flag
        // false.
        return SavedFilesFragment.newInstance(SavedFilesFragment.TYPE_STATUS);
    }

    @Override
    public int getFirstTabTitle() {
        return R.string.tab_status;
    }
}
