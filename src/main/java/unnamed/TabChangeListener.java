/*
 * Listens to ViewPager page changes and, on every page selection, asks the InputMethodManager to
 * hide the soft keyboard for the activity's window. It uses the decor view's window token, so no
 * particular focused view is needed. Subclasses only narrow the activity type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

/**
 * Closes the keyboard that the link field may have opened when the user switches tabs.
 */
public class TabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final Activity activity;

    public TabChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 puts no conditions on the hide.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
