package com.calmedor.alldownloader.view.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import unnamed.yf;

/**
 * onCreate in SlideViewActivity dereferences all three fields, so each id must exist in
 * activity_slide_view.
 */
public class SlideViewActivity_ViewBinding implements Unbinder {

  public SlideViewActivity_ViewBinding( SlideViewActivity target, View source) {
    target.mToolbar = yf.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = yf.b(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.txtCount = yf.b(source, R.id.txt_count, "field 'txtCount'", TextView.class);
  }
}
