/*
 * Plays one video whose address arrives in the intent extra key_preview: onCreate binds the
 * PlayerView, and initializePlayer builds an ExoPlayer, attaches it to the view and streams the
 * address as a progressive HTTP source, starting as soon as it is ready. onDestroy stops and
 * releases the player.
 */
package com.calmedor.alldownloader.view.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calmedor.alldownloader.R;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class VideoPreviewActivity extends AppCompatActivity {

  public PlayerView mPlayerView;
  /**
   * Null until initializePlayer builds it and again after onDestroy releases it; onDestroy checks
   * it, so a build that failed is skipped.
   */
  public SimpleExoPlayer player;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview_video);
    ButterKnife.bind(this);
    initializePlayer();
  }

  @Override public void onDestroy() {
    if (player != null) {
      // Stop playback and free the player.
      player.setPlayWhenReady(false);
      player.release();
      player = null;
    }
    super.onDestroy();
  }

  public void initializePlayer() {
    Intent intent = getIntent();

    if (intent != null) {
      String url = intent.getStringExtra("key_preview");

      try {
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector()).build();
        // Bind the player to the view.
        mPlayerView.requestFocus();
        mPlayerView.setPlayer(player);

        // The first argument is sent as the User-Agent header; no transfer listener is attached.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer-codelab", null);

        // If the extra is absent, Uri.parse throws on null; the catch below logs it, leaving the
        // already built player attached to the view without a source until onDestroy releases it.
        Uri mp4VideoUri = Uri.parse(url);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(mp4VideoUri));
              // Prepare the player with the source.
        player.prepare(videoSource);

        player.setPlayWhenReady(true);
      } catch (Exception e) {
        // Any failure during setup is only logged at debug level, so the screen stays open with no
        // video.
        Log.d("VideoPlayer", e.toString());
      }
    }
  }
}
