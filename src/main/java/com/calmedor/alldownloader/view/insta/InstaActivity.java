/*
 * Builds a tabbed screen in setupViews: the toolbar gets a title and an up arrow, and the pager
 * gets an InstaPagerAdapter that resumes only the visible fragment. The tabs follow the pager, and
 * an InstaPageChangeListener receives this activity. The up arrow finishes the activity, then the
 * base handler still runs.
 */
package com.calmedor.alldownloader.view.insta;

import android.view.MenuItem;

import androidx.fragment.app.FragmentPagerAdapter;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.view.base.BaseActivity;

import java.util.Objects;

import unnamed.InstaPageChangeListener;
import unnamed.InstaPagerAdapter;

public class InstaActivity extends BaseActivity {
    public InstaPagerAdapter pagerAdapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupViews() {
        mToolbar.setTitle(getString(R.string.title_instagram));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        pagerAdapter = new InstaPagerAdapter(this, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(pagerAdapter);
        mTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new InstaPageChangeListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout;
    }
}
