/*
 * ButterKnife view binding for the more-list row holder: its constructor finds the cover and
 * play-icon image views in the row layout and assigns them to the holder's fields, and it fails if
 * either view is missing.
 */
package com.calmedor.alldownloader.view.more.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;

public class MoreAdapter$VideoStudioViewHolder_ViewBinding implements Unbinder {
  public MoreAdapter$VideoStudioViewHolder_ViewBinding(MoreAdapter.VideoStudioViewHolder target, View source) {
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'videoCover'", ImageView.class);
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
  }

  @Override public void unbind() {
  }
}
