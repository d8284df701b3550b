/*
 * Butter Knife binding for BaseActivity: the constructor finds the toolbar, view_pager and tabs
 * views under source and stores them in the target's public fields, throwing if any is absent or
 * of another type; unbind does no work.
 */
package com.calmedor.alldownloader.view.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;

public class BaseActivity_ViewBinding implements Unbinder {

  public BaseActivity_ViewBinding( BaseActivity target, View source) {
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override public void unbind() {
  }
}
