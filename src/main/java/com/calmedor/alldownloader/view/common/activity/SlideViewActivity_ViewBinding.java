/*
 * Butter Knife binding for SlideViewActivity: it looks up toolbar, view_pager and txt_count under
 * source and assigns them to the target's fields, throwing if one is missing or of another type;
 * unbind does no work.
 */
package com.calmedor.alldownloader.view.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;

public class SlideViewActivity_ViewBinding implements Unbinder {

  public SlideViewActivity_ViewBinding( SlideViewActivity target, View source) {
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
  }

  @Override public void unbind() {
  }
}
