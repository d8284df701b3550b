package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.calmedor.alldownloader.view.twitter.fragment.TweetFragment;

/** Keeps the url that the save button acts on, and the "n/N" count, on the selected page. */
public class MediaPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final TweetFragment fragment;

    public MediaPageChangeListener(TweetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.url = fragment.commonItems.get(position).url;
        fragment.txtCount.setText((position + 1) + "/" + fragment.commonItems.size());
    }
}
