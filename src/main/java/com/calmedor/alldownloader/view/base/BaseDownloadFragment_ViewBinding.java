/*
 * Butter Knife binding for BaseDownloadFragment, used by ButterKnife.bind(this, view) in
 * onCreateView with the inflated fragment_view_download view as source. The constructor looks up
 * six views by id and assigns them to the target's public fields; a missing view or one of the
 * wrong type makes the lookup throw, so the layout must contain all six. unbind does no work.
 */
package com.calmedor.alldownloader.view.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;

public class BaseDownloadFragment_ViewBinding implements Unbinder {

  public BaseDownloadFragment_ViewBinding( BaseDownloadFragment target,
      View source) {
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.mRvDownload = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'mRvDownload'", RecyclerView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llGroupDownload = Utils.findRequiredViewAsType(source, R.id.group_download, "field 'llGroupDownload'", LinearLayout.class);
    target.flLoad = Utils.findRequiredViewAsType(source, R.id.fl_load, "field 'flLoad'", FrameLayout.class);
  }

  @Override public void unbind() {
  }
}
