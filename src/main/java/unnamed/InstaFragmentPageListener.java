package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.calmedor.alldownloader.view.insta.fragment.InstaFragment;

/** Keeps the page that the save button acts on, and the "n/N" count. */
public class InstaFragmentPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final InstaFragment fragment;

    public InstaFragmentPageListener(InstaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectedIndex = position;
        fragment.txtCount.setText((position + 1) + "/" + fragment.mediaItems.size());
    }
}
