/*
 * Robolectric tests of the home screen. One test clicks each screen button in turn and checks the
 * next recorded activity start. The other seeds five files across the download folders, checks
 * that the recent list keeps four with newest.mp4 first, and checks that tapping it opens the
 * video preview with its path.
 */
package com.calmedor.alldownloader;

import static com.calmedor.alldownloader.TestSupport.app;
import static com.calmedor.alldownloader.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calmedor.alldownloader.view.fb.FacebookActivity;
import com.calmedor.alldownloader.view.insta.InstaActivity;
import com.calmedor.alldownloader.view.more.MoreActivity;
import com.calmedor.alldownloader.view.preview.VideoPreviewActivity;
import com.calmedor.alldownloader.view.twitter.TweetActivity;
import com.calmedor.alldownloader.view.whatsapp.WhatsAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.MediaUtils;

/** J2: home opens every screen and shows the four newest saved files. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two arrays pair up by index, so they must keep the same length and order.
        int[] buttons = {R.id.btn_facebook, R.id.btn_instagram, R.id.btn_twitter, R.id.btn_whatsapp, R.id.btn_more};
        Class<?>[] screens = {FacebookActivity.class, InstaActivity.class, TweetActivity.class,
                WhatsAppActivity.class, MoreActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            TestSupport.click(main, buttons[i]);
            // Each click must start exactly the screen at the same index.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void recentListShowsTheFourNewestAndOpensThem() throws Exception {
        // One file in folder 3 plus one in each of folders 1 to 4 makes five files for a list that
        // shows four.
        File newest = TestSupport.file(MediaUtils.getDownloadFolder(app(), 3), "newest.mp4", 6_000_000);
        for (int i = 1; i <= 4; i++) {
            TestSupport.file(MediaUtils.getDownloadFolder(app(), i), "old" + i + ".jpg", i * 1_000_000L);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recent = main.findViewById(R.id.rv_recent);
        // Loading is asynchronous, so the test waits for the first items before checking the
        // count.
        TestSupport.waitUntil(() -> recent.getAdapter().getItemCount() > 0);
        assertEquals(4, recent.getAdapter().getItemCount());
        assertEquals(newest.getPath(), main.adapter.items.get(0).path);

        // Manual measure and layout create the row views that getChildAt returns.
        recent.measure(0, 0);
        recent.layout(0, 0, 1000, 1000);
        recent.getChildAt(0).performClick();
        // The first entry is an mp4, so it opens VideoPreviewActivity with its path as
        // key_preview.
        Intent preview = nextStarted();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(newest.getPath(), preview.getStringExtra("key_preview"));
    }
}
