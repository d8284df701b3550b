/*
 * Runs TabChangeListener's own page handling first, then records the selected page index on the
 * FacebookActivity given to the constructor, reached through the inherited activity field.
 */
package unnamed;

import com.calmedor.alldownloader.view.fb.FacebookActivity;

/** Keeps FacebookActivity.selectedTab, which decides what back does. */
public class FacebookPageChangeListener extends TabChangeListener {

    public FacebookPageChangeListener(FacebookActivity activity) {
        super(activity);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        ((FacebookActivity) activity).selectedTab = position;
    }
}
