/*
 * Walks the splash screen's permission flow: the splash starts PermissionActivity, which in turn
 * fires the system permission request, and start() answers it by calling
 * onRequestPermissionsResult directly with granted or denied codes. Granting also marks the
 * permissions in the shadow application, so permission checks made afterwards report them as
 * granted. The splash is then paused and resumed, and the main looper clock is advanced to check
 * the delayed hand-off to MainActivity.
 */
package com.calmedor.alldownloader;

import static com.calmedor.alldownloader.TestSupport.app;
import static com.calmedor.alldownloader.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.calmedor.alldownloader.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionActivity;

/** J1: the splash asks for storage; granted, home opens 2 s later; denied, the splash closes. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Starts the splash and answers the permission request as the user would. */
    private ActivityController<SplashActivity> start(boolean grant) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The first activity the splash starts must be PermissionActivity.
        Intent request = nextStarted();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // The system's permission dialog, which the user answers below.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        if (grant) {
            shadowOf(app()).grantPermissions(STORAGE);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Both permissions get the same answer, matching the grant made just above.
        dialog.onRequestPermissionsResult(42, STORAGE, new int[]{result, result});
        // Pause then resume matches the splash returning to the foreground after the permission
        // screen closes.
        splash.pause().resume();
        return splash;
    }

    @Test
    public void grantedOpensHomeAfterTwoSeconds() {
        ActivityController<SplashActivity> splash = start(true);
        // 1900 ms is just short of the 2 s delay, so nothing has started yet; the further 200 ms
        // passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        List<String> texts = new ArrayList<>();
        TestSupport.collectTexts(main.getWindow().getDecorView(), texts);
        // Prints the screen and its texts to the test log; only the assertion below decides the
        // outcome.
        System.out.println("Screen shown: " + main.getClass().getSimpleName() + "\nTexts: " + texts);
        assertTrue(texts.contains(main.getString(R.string.title_instagram)));
    }

    @Test
    public void deniedClosesSplash() {
        ActivityController<SplashActivity> splash = start(false);
        // Three seconds is past the 2 s delay, so the absence of any start shows home is never
        // opened after a denial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.get().isFinishing());
        assertEquals(null, nextStarted());
    }
}
