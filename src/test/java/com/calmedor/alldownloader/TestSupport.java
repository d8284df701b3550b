/*
 * Static helpers the Robolectric tests share; most act on the main looper or the shadow
 * application, so they must be called on the test thread.
 */
package com.calmedor.alldownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: waiting for background work, reading screens, making files. */
public final class TestSupport {
    private TestSupport() {
    }

    public static SocialApplication app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Runs the main looper until the condition holds; background threads get time meanwhile. */
    public static void waitUntil(BooleanSupplier condition) {
        // A 10-second wall-clock deadline, with no relation to the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs posted main-thread work, so results that background threads posted
            // back are applied before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // Sleeping 20 ms gives background threads time; the condition is checked once more
                // after the deadline passes before the failure is thrown.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStarted() {
        // Takes one recorded activity start from the shadow application and removes it; gives null
        // when none remain, which tests assert to show nothing started.
        return shadowOf(app()).getNextStartedActivity();
    }

    public static File file(File folder, String name, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds its own name as bytes, so it is never empty.
            out.write(name.getBytes());
        }
        // Sets the modification time in ms, which the saved-files list sorts on; the boolean
        // result is not checked.
        file.setLastModified(modified);
        return file;
    }

    /** The texts of the visible text views under view, in layout order. */
    public static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
