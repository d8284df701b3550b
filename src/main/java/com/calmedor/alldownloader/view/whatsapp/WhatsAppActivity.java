/*
 * Hosts the WhatsApp pages in the shared common_layout. It titles the toolbar, makes the up arrow
 * finish the activity, and connects a WhatsAppPagerAdapter to the ViewPager and the tabs.
 */
package com.calmedor.alldownloader.view.whatsapp;

import android.view.MenuItem;

import androidx.fragment.app.FragmentPagerAdapter;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.view.base.BaseActivity;

import java.util.Objects;

import unnamed.WhatsAppPagerAdapter;
import unnamed.WhatsAppTabChangeListener;

public class WhatsAppActivity extends BaseActivity {

    public WhatsAppPagerAdapter pagerAdapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout;
    }

    @Override
    public void setupViews() {
        mToolbar.setTitle(getString(R.string.title_whatsapp));
        // Throws NullPointerException if getSupportActionBar() returns null, rather than failing later.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Only the visible page's fragment is resumed. The final argument 4 is passed to
        // WhatsAppPagerAdapter as given.
        pagerAdapter = new WhatsAppPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, 4);
        mViewPager.setAdapter(pagerAdapter);
        mTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new WhatsAppTabChangeListener(this));
    }
}
