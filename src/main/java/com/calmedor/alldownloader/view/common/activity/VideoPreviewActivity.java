package com.calmedor.alldownloader.view.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calmedor.alldownloader.R;

import unnamed.du;
import unnamed.gv;
import unnamed.jm;
import unnamed.jo;
import unnamed.le;
import unnamed.yr;

public class VideoPreviewActivity extends AppCompatActivity {

  /**
   * Kept so onDestroy can release it. It stays null if setup threw before creating it.
   */
  public PlayerView mPlayerView;
  public jm player;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview_video);
    ButterKnife.bind(this);
    initializePlayer();
  }

  @Override public void onDestroy() {
    // Skipped when setup failed early or never ran.
    if (player != null) {
      // Stop playback and free the player.
      player.a(false);
      player.a();
      player = null;
    }
    super.onDestroy();
  }

  public void initializePlayer() {
    Intent intent = getIntent();

    if (intent != null) {
      // A missing "key_preview" extra makes Uri.parse throw. Like any failure in player setup,
      // this is only logged, and the screen then shows no playback.
      String url = intent.getStringExtra("key_preview");

      try {
        player = le.a(this, new du());
        // Bind the player to the view.
        mPlayerView.requestFocus();
        mPlayerView.setPlayer(player);

        gv dataSourceFactory = new gv("exoplayer-codelab", null);

        Uri mp4VideoUri = Uri.parse(url);

        jo extractorsFactory = new jo();

        // This is the MediaSource representing the media to be played.
        yr videoSource = new yr(mp4VideoUri, dataSourceFactory, extractorsFactory,
                    -1, null, null, null, 1048576, null);
              // Prepare the player with the source.
        player.a(videoSource);

        player.a(true);
      } catch (Exception e) {
        Log.d("VideoPlayer", e.toString());
      }
    }
  }
}
