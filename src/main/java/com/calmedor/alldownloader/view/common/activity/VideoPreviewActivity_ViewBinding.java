/*
 * Butter Knife binding for VideoPreviewActivity: the constructor assigns the video_preview view to
 * mPlayerView, throwing if it is missing or not a PlayerView; unbind does no work.
 */
package com.calmedor.alldownloader.view.common.activity;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;

public class VideoPreviewActivity_ViewBinding implements Unbinder {

  public VideoPreviewActivity_ViewBinding( VideoPreviewActivity target,
      View source) {
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_preview, "field 'mPlayerView'", PlayerView.class);
  }

  @Override public void unbind() {
  }
}
