/*
 * A SocialPagerAdapter built with 1 as its third argument, whose createFirstTab returns a new
 * FacebookFragment on each call.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FacebookPagerAdapter extends SocialPagerAdapter {

    public FacebookPagerAdapter(Context context, FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior, 1);
    }

    @Override
    public Fragment createFirstTab() {
        return new FacebookFragment();
    }
}
