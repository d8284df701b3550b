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

import unnamed.ButterViewUtils;

/**
 * Binds PlayerActivity's view fields from the inflated layout. Every lookup is required, so a
 * layout missing any of these ids fails when the binding is built, not later when the field is
 * first used.
 */
public class PlayerActivity_ViewBinding implements Unbinder {
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    // The layout id is list, which differs from the field name. Renaming either side means
    // updating this mapping.
    target.rvFilterList = ButterViewUtils.findRequiredView(source, R.id.list, "field 'rvFilterList'", RecyclerView.class);
    target.btn_save = ButterViewUtils.findRequiredView(source, R.id.btn_save, "field 'btn_save'", ImageView.class);
    target.btn_pause = ButterViewUtils.findRequiredView(source, R.id.btn_pause, "field 'btn_pause'", Button.class);
    target.progress_barNew = ButterViewUtils.findRequiredView(source, R.id.progress_barNew, "field 'progress_barNew'", ConstraintLayout.class);
    target.tv_progress = ButterViewUtils.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tvTimeStart = ButterViewUtils.findRequiredView(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = ButterViewUtils.findRequiredView(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    target.btn_back = ButterViewUtils.findRequiredView(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.gpuPlayerView = ButterViewUtils.findRequiredView(source, R.id.gpuPlayerView, "field 'gpuPlayerView'", GPUPlayerView.class);
    // The layout id native_ads differs from the field name nativeAds and must be kept in step the
    // same way.
    target.nativeAds = ButterViewUtils.findRequiredView(source, R.id.native_ads, "field 'nativeAds'", FrameLayout.class);
    target.adView = ButterViewUtils.findRequiredView(source, R.id.adView, "field 'adView'", AdView.class);
  }
}
