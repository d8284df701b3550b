/*
 * Shows a star rating dialog with one to five whole stars. Only the positive button acts: it
 * records IS_RATED in MediaUtils' preferences whatever the rating. When the stars exceed
 * minStarsForStore, it also sends the user to the store page through a market uri.
 */
package com.calmedor.alldownloader.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.calmedor.alldownloader.R;

import unnamed.MediaUtils;

/**
 * Asks for a rating. Rating sets "IS_RATED", so the dialog is not offered again; a rating above
 * minStarsForStore also opens the app's store page.
 */
public class DialogRate {
    private final Context context;
    private final int minStarsForStore;

    public DialogRate(Context context, int minStarsForStore) {
        this.context = context;
        this.minStarsForStore = minStarsForStore;
    }

    public void show() {
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // A step of 1 keeps the rating whole, so the comparison in rate sees 0 to 5.
        ratingBar.setStepSize(1);
        // Wrapped so that the bar keeps its own width: stretched to the dialog's, it draws more stars.
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setView(frame)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> rate(ratingBar.getRating()))
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }

    private void rate(float stars) {
        MediaUtils.getPrefs(context).edit().putBoolean("IS_RATED", true).apply();
        // Strictly greater: with minStarsForStore 3, four or five stars open the store and three
        // do not. A rating of 0 from an untouched bar only marks the app rated.
        if (stars > minStarsForStore) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
