/*
 * Full-screen player for one local video file named by the launching intent, with buttons to save,
 * share or delete it. preparePlayer builds a fresh ExoPlayer for videoPath, attaches it to the
 * player view and starts playback. onPause pauses and records the position; onResume releases any
 * current player, rebuilds it and seeks back; onDestroy releases it. The activity listens to its
 * own player only to rewind and pause once playback ends. onVideoEvent handles the buttons and
 * posts an EventBus event after a save or delete so other screens can react.
 */
package com.calmedor.alldownloader.view.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calmedor.alldownloader.R;

import java.io.File;

import androidx.appcompat.app.AlertDialog;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import org.greenrobot.eventbus.EventBus;
import unnamed.MediaUtils;
import unnamed.MessageEvent;

public class VideoPreviewActivity extends AppCompatActivity implements Player.EventListener {
    public ExoPlayer player;
    public PlayerView mPlayerView;
    public ImageView ivDelete;
    public ImageView ivDownload;
    /**
     * Position in milliseconds, saved on pause and restored on resume. It starts at 0, so the
     * first resume plays from the start.
     */
    public long playbackPosition;
    public String videoPath;

    public void onPlaybackEnded() {
        if (this.player.getCurrentPosition() == this.player.getDuration()) {
            this.player.seekTo(0L);
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The extras use the same keys as the photo preview's arguments. A saved video shows
            // delete and hides download; an unsaved one does the reverse.
            this.videoPath = intent.getStringExtra("key_preview");
            boolean isDownloaded = intent.getBooleanExtra("is_saved", false);
            this.ivDelete.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
            this.ivDownload.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
            // TextUtils.isEmpty covers both a missing extra and an empty path, so no player is
            // built here for either.
            if (!TextUtils.isEmpty(this.videoPath)) {
                try {
                    preparePlayer();
                } catch (Exception e) {
                    Log.d("VideoPlayer", e.toString());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing before reading the position freezes playback, so the saved value is where the
        // video stopped.
        this.player.setPlayWhenReady(false);
        this.playbackPosition = this.player.getCurrentPosition();
    }

    @Override
    public void onDestroy() {
        if (this.player != null)
            this.player.release();
        super.onDestroy();
    }

    public void onVideoEvent(View view) {
        // All three actions need a path, so clicks do nothing when the intent carried none.
        if (this.videoPath == null)
            return;
        switch (view.getId()) {
            case R.id.iv_download:
                MediaUtils.download(this, this.videoPath);
                EventBus.getDefault().post(new MessageEvent("video_preview_event"));
                break;
            case R.id.iv_delete:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(R.string.action_confirm);
                dialogBuilder.setMessage(R.string.action_delete_file);
                dialogBuilder.setPositiveButton(R.string.action_yes, (dialog, which) -> {
                    new File(this.videoPath).delete();
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.videoPath))));
                    EventBus.getDefault().post(new MessageEvent("video_preview_event"));
                    // With the file deleted there is nothing to play, so the activity closes after
                    // notifying subscribers.
                    finish();
                });
                dialogBuilder.setNegativeButton(R.string.action_no, null);
                dialogBuilder.show();
                break;
            case R.id.iv_share:
                MediaUtils.share(this, this.videoPath);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the player built there is released and
        // replaced. Releasing before preparePlayer keeps a single player holding decoder
        // resources.
        if (this.player != null)
            this.player.release();
        preparePlayer();
        // Restores the time saved in onPause; for example, a pause at 12500 ms resumes at 12500
        // ms.
        this.player.seekTo(this.playbackPosition);
    }

    public final void preparePlayer() {
        try {
            this.player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector()).build();
            this.mPlayerView.requestFocus();
            this.mPlayerView.setPlayer(this.player);
            this.player.addListener(this);
            Uri uri = null;
            // From API 24 the file is addressed as a content URI through the app's FileProvider
            // authority; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, MediaUtils.AUTHORITY, new File(this.videoPath));
            } else {
                uri = Uri.fromFile(new File(this.videoPath));
            }

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), new DefaultBandwidthMeter.Builder(this).build());

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            // A progressive source reads the file as a single stream, and the default extractors
            // factory supplies the extractor for its container format.
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(uri));

            this.player.prepare(mediaSource);
            // Playback starts as soon as the player is ready.
            this.player.setPlayWhenReady(true);
        } catch (Exception exception) {
            // Failures are logged under the VideoPlayer tag and not rethrown, so callers continue
            // after a failed setup.
            Log.d("VideoPlayer", exception.toString());
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // At the end the video rewinds to 0 and pauses, so the first frame shows and pressing play
        // starts it again.
        if (playbackState == Player.STATE_ENDED) {
            this.player.seekTo(0L);
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }
}
