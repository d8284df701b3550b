/*
 * ButterKnife view binding for the photo preview fragment. It finds the pager and the delete and
 * download buttons and stores them in the fragment's fields. It routes clicks on those two
 * buttons, plus back, share and wallpaper, to onItemPhotoEvent, which tells the buttons apart by
 * view id, so one method serves all five.
 */
package com.calmedor.alldownloader.view.preview;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PhotoPreviewFragment_ViewBinding implements Unbinder {
  public PhotoPreviewFragment_ViewBinding(final PhotoPreviewFragment target, View source) {
    target.mPagerPreview = Utils.findRequiredViewAsType(source, R.id.pager_preview, "field 'mPagerPreview'", ViewPager.class);
    View view;
    // findRequiredView throws if the id is missing from the layout, so the layout must contain
    // every one of these views.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onItemPhotoEvent'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap is handled as a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemPhotoEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onItemPhotoEvent'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemPhotoEvent(clicked);
      }
    });
    // The back, share and wallpaper buttons are only click targets, so no field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onItemPhotoEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemPhotoEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onItemPhotoEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemPhotoEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wall, "method 'onItemPhotoEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemPhotoEvent(clicked);
      }
    });
  }

  @Override public void unbind() {
  }
}
