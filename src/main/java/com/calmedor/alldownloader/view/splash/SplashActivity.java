/*
 * Shows the splash layout and asks for write and read storage permission. If permission is denied,
 * the activity finishes. If it is granted, the callback only sets permissionGranted. Navigation is
 * posted from onResume, so it starts only on a resume that comes after the flag is set. The
 * delayed task opens MainActivity after 2000 ms, but it does nothing if onPause has set paused in
 * the meantime. onDestroy removes any task still pending.
 */
package com.calmedor.alldownloader.view.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.calmedor.alldownloader.MainActivity;
import com.calmedor.alldownloader.R;

import java.util.List;

import unnamed.PermissionCallback;
import unnamed.PermissionRequest;

public class SplashActivity extends AppCompatActivity {

    public Handler handler = new Handler();
    public boolean paused;
    /**
     * Written by the permission callback and read only in onResume to decide whether to schedule
     * navigation.
     */
    public boolean permissionGranted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        PermissionRequest.Builder builder = PermissionRequest.with(this);
        builder.callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                permissionGranted = true;
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                permissionGranted = false;
                SplashActivity.this.finish();
            }
        };
        builder.message = getString(R.string.noti_permission);
        builder.permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};
        builder.check();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending navigation so MainActivity cannot be started after this activity is
            // destroyed.
            handler.removeCallbacks(navigateToMainTask);
        }
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissionGranted) {
            // Each resume while permission is granted posts a fresh task. A task that was skipped
            // because of a pause is posted again here.
            handler.postDelayed(navigateToMainTask, 2000);
        }
        paused = false;
    }

    public Runnable navigateToMainTask = () -> {
        // A task that fires while paused is dropped. Only a later onResume schedules another one.
        if (!paused) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("ads_intro", true);
            SplashActivity.this.startActivity(intent);
            SplashActivity.this.finish();
            // Passing 0 for both animations disables the transition between the two screens.
            overridePendingTransition(0, 0);
            finish();
        }
    };
}
