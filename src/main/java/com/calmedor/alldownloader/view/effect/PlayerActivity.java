/*
 * Loops one local video through an ExoPlayer shown in a GPUPlayerView and lets the user pick a
 * colour filter from a horizontal list. Saving re-encodes the video with that filter into a new
 * mp4. selectedFilter is the shared state: the list highlights it, the view renders it live and
 * save passes it to GPUMp4Composer. A main-thread handler refreshes the time labels every half
 * second while the screen is resumed. The player is paused on pause and released on destroy.
 */
package com.calmedor.alldownloader.view.effect;

import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calmedor.alldownloader.R;
import com.daasuu.gpuv.composer.GPUMp4Composer;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.player.GPUPlayerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.MediaUtils;

/**
 * Plays a downloaded video with a choice of filters and saves the filtered copy next to the
 * other downloads of the same type.
 *
 * <p>Extras: "PATH_VIDEO" (path of the video file) and "type_download" (folder type for
 * MediaUtils.getDownloadFolder, default 5).
 */
public class PlayerActivity extends AppCompatActivity {

    public static final String EXTRA_PATH_VIDEO = "PATH_VIDEO";
    public static final String EXTRA_TYPE_DOWNLOAD = "type_download";

    private static final long TIME_UPDATE_MS = 500;

    /**
     * onCreate uses these views directly after ButterKnife.bind, so the layout must supply every
     * one of them by then.
     */
    public RecyclerView rvFilterList;
    public ImageView btn_save;
    public Button btn_pause;
    public ConstraintLayout progress_barNew;
    public TextView tv_progress;
    public TextView tvTimeStart;
    public TextView tvTimeEnd;
    public ImageView btn_back;
    public GPUPlayerView gpuPlayerView;
    public FrameLayout nativeAds;
    public AdView adView;

    public String path;
    public int typeDownload;
    public SimpleExoPlayer player;
    /**
     * Fixed list in display order: FilterAdapter shows one row per entry, and the first starts
     * selected. Arrays.asList gives a fixed-size list, so filters cannot be added or removed at
     * run time.
     */
    public final List<GlFilter> filters = Arrays.asList(
            new GlFilter("Normal", Color.TRANSPARENT),
            new GlFilter("Sepia", 0x55704214),
            new GlFilter("Gray", 0x66808080),
            new GlFilter("Warm", 0x40FF8000),
            new GlFilter("Cool", 0x400080FF));
    /**
     * Compared by identity in FilterAdapter, so it must be one of the objects held in filters.
     */
    public GlFilter selectedFilter = filters.get(0);

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every TIME_UPDATE_MS once posted in onResume, and keeps running until onPause
     * or onDestroy removes it.
     */
    private final Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            showTime();
            handler.postDelayed(this, TIME_UPDATE_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);

        path = getIntent().getStringExtra(EXTRA_PATH_VIDEO);
        typeDownload = getIntent().getIntExtra(EXTRA_TYPE_DOWNLOAD, 5);

        player = new SimpleExoPlayer.Builder(this).build();
        // With no path the player is still created and attached to the view but has no media, so
        // nothing plays and save refuses.
        if (path != null) {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "effect");
            MediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(path))));
            player.setMediaSource(source);
            player.prepare();
        }
        // REPEAT_MODE_ALL loops the single video, and play starts as soon as the player is ready.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        gpuPlayerView.setSimpleExoPlayer(player);
        gpuPlayerView.setGlFilter(selectedFilter);

        rvFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFilterList.setAdapter(new FilterAdapter());

        btn_pause.setOnClickListener(v -> togglePlay());
        btn_back.setOnClickListener(v -> finish());
        btn_save.setOnClickListener(v -> save());
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(updateTime);
    }

    @Override
    protected void onPause() {
        // The updater is removed first so no tick runs while paused; the button then reads play,
        // matching the paused player.
        handler.removeCallbacks(updateTime);
        if (player != null) {
            player.setPlayWhenReady(false);
            btn_pause.setText(R.string.play);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(updateTime);
        if (player != null) {
            // The view is detached before release so it no longer drives a released player. player
            // is then nulled so togglePlay and showTime return early afterwards.
            gpuPlayerView.setSimpleExoPlayer(null);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /** Switches between playing and paused; the button names what a tap will do next. */
    public void togglePlay() {
        if (player == null) {
            return;
        }
        // getPlayWhenReady reports the wish to play, not whether frames are moving, so toggling
        // works while the player is still buffering.
        boolean play = !player.getPlayWhenReady();
        player.setPlayWhenReady(play);
        btn_pause.setText(play ? R.string.pause : R.string.play);
    }

    /** Shows the position and, once known, the duration. */
    public void showTime() {
        if (player == null) {
            return;
        }
        tvTimeStart.setText(formatTime(player.getCurrentPosition()));
        long duration = player.getDuration();
        // getDuration returns C.TIME_UNSET until the duration is known, so the end label keeps its
        // old text until then.
        if (duration != C.TIME_UNSET) {
            tvTimeEnd.setText(formatTime(duration));
        }
    }

    /** Formats milliseconds as m:ss. */
    public static String formatTime(long ms) {
        // Negative input counts as zero and minutes do not wrap into hours: 125000 gives 2:05,
        // 3725000 gives 62:05 and -1 gives 0:00.
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public void selectFilter(GlFilter filter) {
        selectedFilter = filter;
        gpuPlayerView.setGlFilter(filter);
    }

    /** Writes the filtered video to the download folder, showing the progress overlay meanwhile. */
    public void save() {
        if (path == null) {
            Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // A millisecond timestamp in the name keeps saves apart, so saving twice gives two files
        // rather than one overwritten.
        final File dest = new File(MediaUtils.getDownloadFolder(this, typeDownload),
                "effect_" + System.currentTimeMillis() + ".mp4");
        progress_barNew.setVisibility(View.VISIBLE);
        tv_progress.setText("0%");
        new GPUMp4Composer(path, dest.getAbsolutePath())
                .filter(selectedFilter)
                .listener(new GPUMp4Composer.Listener() {
                    // Starts at -1 so the first report, even 0, is posted.
                    private int shownPercent = -1;

                    @Override
                    public void onProgress(double progress) {
                        // Runs on the composer's thread; only a change of percent is posted.
                        final int percent = (int) (progress * 100);
                        // Truncated: progress 0.456 becomes 45. Since only changes are posted, the
                        // UI gets at most one update per percent.
                        if (percent != shownPercent) {
                            shownPercent = percent;
                            runOnUiThread(() -> tv_progress.setText(percent + "%"));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        runOnUiThread(() -> {
                            progress_barNew.setVisibility(View.GONE);
                            // The scan lets other apps find the new file through the media store.
                            MediaScannerConnection.scanFile(PlayerActivity.this,
                                    new String[]{dest.getAbsolutePath()}, null, null);
                            Toast.makeText(PlayerActivity.this,
                                    getString(R.string.saved_to, dest.getAbsolutePath()),
                                    Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        // Back on the main thread, the overlay is hidden so the screen is usable
                        // again.
                        runOnUiThread(() -> {
                            progress_barNew.setVisibility(View.GONE);
                            Toast.makeText(PlayerActivity.this, R.string.failed, Toast.LENGTH_SHORT).show();
                        });
                    }
                })
                .start();
    }

    /** One TextView per filter; the selected one is highlighted. */
    private class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(TextView text) {
                super(text);
                this.text = text;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // 12 dp of horizontal padding converted to pixels, e.g. 36 px at density 3.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, 0, padding, 0);
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new Holder(text);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final GlFilter filter = filters.get(position);
            holder.text.setText(filter.getName());
            // Identity comparison against selectedFilter, the same object the player view renders.
            boolean selected = filter == selectedFilter;
            holder.text.setTextColor(selected ? Color.BLACK : Color.WHITE);
            holder.text.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
            holder.text.setOnClickListener(v -> {
                selectFilter(filter);
                // Rebinds every row so the old selection loses its highlight and the new one gains
                // it.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }
    }
}
