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

import unnamed.AlertDialogWrapper;
import unnamed.DefaultDataSourceFactory;
import unnamed.DefaultExtractorsFactory;
import unnamed.DefaultTrackSelector;
import unnamed.EventBus;
import unnamed.ExoPlayer;
import unnamed.ExoPlayerFactory;
import unnamed.HttpDataSourceFactory;
import unnamed.MediaSource;
import unnamed.MediaUtils;
import unnamed.MessageEvent;
import unnamed.PlaybackException;
import unnamed.PlaybackParameters;
import unnamed.Player;
import unnamed.Timeline;
import unnamed.TrackGroupArray;
import unnamed.TrackSelectionArray;
import unnamed.Util;

/**
 * Plays one local video whose path arrives as "key_preview". It offers the same delete, download
 * and share actions as the photo preview.
 */
public class VideoPreviewActivity extends AppCompatActivity implements Player.EventListener {
    public ExoPlayer player;
    public PlayerView mPlayerView;
    public ImageView ivDelete;
    public ImageView ivDownload;
    public long playbackPosition;
    public String videoPath;

    @Override
    public void onPlaybackEnded() {
        // Rewinds and pauses only when the position equals the duration exactly.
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
            this.videoPath = intent.getStringExtra("key_preview");
            // When is_saved is true, delete is shown and download is hidden, as in the photo
            // preview.
            boolean isDownloaded = intent.getBooleanExtra("is_saved", false);
            this.ivDelete.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
            this.ivDownload.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
            // A null or empty path skips player setup here.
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
        this.player.setPlayWhenReady(false);
        // The saved position is restored by onResume after it rebuilds the player.
        this.playbackPosition = this.player.getCurrentPosition();
    }

    @Override
    public void onDestroy() {
        if (this.player != null)
            this.player.release();
        super.onDestroy();
    }

    public void onVideoEvent(View view) {
        // All clicks are ignored while videoPath is null.
        if (this.videoPath == null)
            return;
        switch (view.getId()) {
            case R.id.iv_download:
                MediaUtils.download(this, this.videoPath);
                EventBus.getDefault().post(new MessageEvent("video_preview_event"));
                break;
            case R.id.iv_delete:
                AlertDialogWrapper.Builder dialogBuilder = new AlertDialogWrapper.Builder(this);
                dialogBuilder.setTitle(R.string.action_confirm);
                dialogBuilder.setMessage(R.string.action_delete_file);
                dialogBuilder.setPositiveButton(R.string.action_yes, (dialog, which) -> {
                    // After the delete, the media scan and the event let other screens update, and
                    // then the activity closes.
                    new File(this.videoPath).delete();
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.videoPath))));
                    EventBus.getDefault().post(new MessageEvent("video_preview_event"));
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
        // Every resume releases any existing player, including the one built in onCreate, and
        // builds a new one. It then seeks to the position saved in onPause, which is 0 on the
        // first start.
        if (this.player != null)
            this.player.release();
        preparePlayer();
        this.player.seekTo(this.playbackPosition);
    }

    /**
     * Builds a player for videoPath. Any exception is only logged, and the player field keeps
     * whatever was assigned before the failure.
     */
    public final void preparePlayer() {
        try {
            this.player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
            this.mPlayerView.requestFocus();
            this.mPlayerView.setPlayer(this.player);
            this.player.addListener(this);
            Uri uri = null;
            // API 24 and up use a content URI from the app's FileProvider authority. Older
            // versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, "com.calmedor.alldownloader.fileprovider", new File(this.videoPath));
            } else {
                uri = Uri.fromFile(new File(this.videoPath));
            }

            // An HTTP factory is supplied, but the URI built above is always a content or file
            // URI.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), new HttpDataSourceFactory());

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            MediaSource mediaSource = new MediaSource(uri, dataSourceFactory, extractorsFactory, -1, null, null, null, 1048576, null);

            this.player.prepare(mediaSource);
            this.player.setPlayWhenReady(true);
        } catch (Exception exception) {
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
    public void onPlayerError(PlaybackException error) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // State 4: playback has ended.
        if (playbackState == 4) {
            // Same reset as in onPlaybackEnded: back at the start, paused, ready to play again.
            this.player.seekTo(0L);
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(int shuffleModeEnabled) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }
}
