// Stand-in for the GPUVideo library's OpenGL player view, which is not served here (a renderer is
// not rebuilt): it shows the player in a plain ExoPlayer PlayerView and lays the filter's tint
// colour over it.
package com.daasuu.gpuv.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * This extends FrameLayout, whereas the library's view extends GLSurfaceView and draws each frame
 * through the filter's shader; here the tint only covers the video.
 */
public class GPUPlayerView extends FrameLayout {

    private final PlayerView playerView;
    private final View tintView;
    private GlFilter filter;

    public GPUPlayerView(Context context) {
        this(context, null);
    }

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new PlayerView(context);
        // The PlayerView default would show playback controls, which the library's view does not.
        playerView.setUseController(false);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tintView = new View(context);
        tintView.setBackgroundColor(Color.TRANSPARENT);
        addView(tintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows this player's video; null detaches the current one. */
    public GPUPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        playerView.setPlayer(player);
        return this;
    }

    /** Keeps the filter and shows its tint; null clears it. */
    public void setGlFilter(GlFilter filter) {
        this.filter = filter;
        tintView.setBackgroundColor(filter == null ? Color.TRANSPARENT : filter.getTintColor());
    }

    public GlFilter getGlFilter() {
        return filter;
    }
}
