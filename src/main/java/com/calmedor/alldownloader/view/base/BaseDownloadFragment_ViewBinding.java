package com.calmedor.alldownloader.view.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import unnamed.yf;

/**
 * Fills six fields from the fragment_view_download layout inflated in onCreateView. The base class
 * itself uses only mRvDownload. The other five are left to subclasses.
 */
public class BaseDownloadFragment_ViewBinding implements Unbinder {

  public BaseDownloadFragment_ViewBinding( BaseDownloadFragment target,
      View source) {
    target.mEmptyView = yf.b(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.mRvDownload = yf.b(source, R.id.rv_download, "field 'mRvDownload'", RecyclerView.class);
    target.rvHistory = yf.b(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.progressBar = yf.b(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llGroupDownload = yf.b(source, R.id.group_download, "field 'llGroupDownload'", LinearLayout.class);
    target.flLoad = yf.b(source, R.id.fl_load, "field 'flLoad'", FrameLayout.class);
  }
}
