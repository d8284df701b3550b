/*
 * ButterKnife view binding for the video preview activity. It stores the player view and the
 * delete and download buttons in the activity's fields and sends clicks on those buttons and the
 * share button to onVideoEvent, which tells them apart by view id.
 */
package com.calmedor.alldownloader.view.preview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    // The player view is a field only; it gets no click handler.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_preview, "field 'mPlayerView'", PlayerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onVideoEvent'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVideoEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onVideoEvent'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVideoEvent(clicked);
      }
    });
    // Share is bound only as a click target, with no field, and each click passes through a
    // debouncing listener that drops rapid repeats.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onVideoEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVideoEvent(clicked);
      }
    });
  }

  @Override public void unbind() {
  }
}
