/*
 * Builds a tabbed screen in setupViews: a titled toolbar with an up arrow, a pager fed by a
 * FacebookPagerAdapter that resumes only the visible fragment, and tabs linked to that pager. A
 * page listener receives this activity. selectedTab steers back handling, so the first tab's
 * fragment can keep the screen open until it reports done.
 */
package com.calmedor.alldownloader.view.fb;

import android.view.MenuItem;

import androidx.fragment.app.FragmentPagerAdapter;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.view.base.BaseActivity;

import java.util.Objects;

import unnamed.FacebookFragment;
import unnamed.FacebookPagerAdapter;
import unnamed.FacebookPageChangeListener;

public class FacebookActivity extends BaseActivity {
    public int selectedTab;

    @Override
    public void onBackPressed() {
        if (selectedTab == 0) {
            // FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>", so
            // this finds the page at position 0. When that page exists and isDone() is false, the
            // press is swallowed, because super is never called.
            FacebookFragment fragment = (FacebookFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
            if (fragment == null || fragment.isDone()) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish() is followed by the super call, so the base handling still runs and its result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupViews() {
        mToolbar.setTitle(getString(R.string.video_download_fb));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        FacebookPagerAdapter adapter = new FacebookPagerAdapter(this, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new FacebookPageChangeListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout;
    }
}
