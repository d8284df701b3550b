/*
 * Built like the Facebook adapter, but passes 2 as SocialPagerAdapter's third argument and returns
 * a new InstaFragment from createFirstTab.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calmedor.alldownloader.view.insta.fragment.InstaFragment;

public class InstaPagerAdapter extends SocialPagerAdapter {

    public InstaPagerAdapter(Context context, FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior, 2);
    }

    @Override
    public Fragment createFirstTab() {
        return new InstaFragment();
    }
}
