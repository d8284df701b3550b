/*
 * Tweet screen pager: tab 0 is a new TweetFragment and tab 1 lists saved files of type 3, the same
 * type SaveAllPermissionCallback uses for tweets. The context argument is not kept.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calmedor.alldownloader.view.twitter.fragment.TweetFragment;

public class TweetPagerAdapter extends SocialPagerAdapter {

    public TweetPagerAdapter(Context context, FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior, 3);
    }

    @Override
    public Fragment createFirstTab() {
        return new TweetFragment();
    }
}
