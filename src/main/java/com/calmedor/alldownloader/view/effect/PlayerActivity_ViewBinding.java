/*
 * Fills the view fields of a PlayerActivity from an already inflated view tree. Each id is looked
 * up in source, cast to the field's declared type and assigned. The quoted field name goes into
 * the error that Butter Knife's findRequiredViewAsType throws when a view is absent or has another
 * type. All eleven lookups are required, so a layout lacking any of these ids fails inside the
 * constructor.
 */
package com.calmedor.alldownloader.view.effect;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.daasuu.gpuv.player.GPUPlayerView;
import com.google.android.gms.ads.AdView;
import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Ids and field names differ in places: R.id.list fills rvFilterList and R.id.native_ads fills
   * nativeAds. Renaming a layout id must be matched here.
   */
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    target.rvFilterList = Utils.findRequiredViewAsType(source, R.id.list, "field 'rvFilterList'", RecyclerView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", ImageView.class);
    target.btn_pause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btn_pause'", Button.class);
    target.progress_barNew = Utils.findRequiredViewAsType(source, R.id.progress_barNew, "field 'progress_barNew'", ConstraintLayout.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.gpuPlayerView = Utils.findRequiredViewAsType(source, R.id.gpuPlayerView, "field 'gpuPlayerView'", GPUPlayerView.class);
    target.nativeAds = Utils.findRequiredViewAsType(source, R.id.native_ads, "field 'nativeAds'", FrameLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  /**
   * Empty, so the activity's fields keep their view references after unbinding.
   */
  @Override public void unbind() {
  }
}
