/*
 * Base for screens with a toolbar, view pager and tabs: onCreate inflates the subclass layout,
 * binds the views, turns the toolbar into an untitled action bar and then calls setupViews.
 * Between onStart and onStop the activity receives default EventBus posts and may show a rating
 * dialog.
 */
package com.calmedor.alldownloader.view.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calmedor.alldownloader.utils.DialogRate;

import unnamed.ActivityCallback;
import unnamed.MediaUtils;
import unnamed.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

  public Toolbar mToolbar;
  public ViewPager mViewPager;
  public TabLayout mTabs;

  /**
   * Optional listener that other code attaches with setCallback and detaches with clearCallback;
   * it stays null until set.
   */
  public ActivityCallback callback;

  public void clearCallback() {
    this.callback = null;
  }

  public void setCallback(ActivityCallback callback) {
    this.callback = callback;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    // Binding needs the layout set just above, and mToolbar must be bound before it becomes the
    // action bar, or getSupportActionBar has nothing to configure.
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    setupViews();
  }

  public abstract void setupViews();

  @Override public void onStart() {
    super.onStart();
    // Receive events (such as finished downloads) while the activity is visible.
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  public abstract int getLayoutId();

  @Subscribe public void showRate(MessageEvent message) {
    // Only the exact text download_complete counts, and the dialog appears after each such event
    // while MediaUtils.isRated reports false for the IS_RATED key.
    if (message.message.equals("download_complete")) {
      boolean isRated = MediaUtils.isRated(this, "IS_RATED");
      if (!isRated) {
        DialogRate dialogRate = new DialogRate(this, 2);
        dialogRate.show();
      }
    }
  }
}
