/*
 * Robolectric tests that drive the real activities and reach their tabs through the tags
 * FragmentPagerAdapter gives its pages. The Facebook test feeds a video url from a local
 * MockWebServer to the page's WebViewClient, confirms the dialog, runs the recorded
 * DownloadService start by hand and waits for the file. It then checks how back presses move
 * through a faked WebView history before the activity finishes. The WhatsApp tests put files in
 * the status folder, open previews from the grid, and check that a downloaded status appears on
 * the saved tab, or that no status files give the empty view.
 */
package com.calmedor.alldownloader;

import static com.calmedor.alldownloader.TestSupport.app;
import static com.calmedor.alldownloader.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calmedor.alldownloader.service.DownloadService;
import com.calmedor.alldownloader.view.fb.FacebookActivity;
import com.calmedor.alldownloader.view.preview.PhotoPreviewFragment;
import com.calmedor.alldownloader.view.preview.VideoPreviewActivity;
import com.calmedor.alldownloader.view.whatsapp.WhatsAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.FacebookFragment;
import unnamed.MediaUtils;
import unnamed.SavedFilesFragment;

/** J5 Facebook: download a video the page loads, back steps through the WebView. J6 WhatsApp statuses. */
@RunWith(RobolectricTestRunner.class)
public class FacebookWhatsAppTest {

    @SuppressWarnings("unchecked")
    private static <T> T tab(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:", then the pager id, then the
        // position. The lookup works only once that page has been added.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** The saved-files grid of a tab once it has loaded, tapped at position tap (none when -1). */
    private static SavedFilesFragment grid(FragmentActivity activity, int position, int count, int tap) {
        SavedFilesFragment fragment = tab(activity, position);
        // Loading runs on an AsyncTask, so the test polls until the adapter holds the expected
        // count.
        waitUntil(() -> fragment.adapter.getItemCount() == count);
        if (tap >= 0) {
            RecyclerView list = fragment.mRvDownload;
            // Measuring and laying out by hand creates the child views. Without them,
            // findViewHolderForAdapterPosition returns null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.findViewHolderForAdapterPosition(tap).itemView.performClick();
        }
        return fragment;
    }

    @Test
    public void facebookDownloadsPageVideoAndBackGoesBackInWebView() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One queued reply serves the single download request below.
            server.enqueue(new MockResponse().setBody("video bytes"));
            FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
            FacebookFragment page = tab(activity, 0);

            String video = server.url("/v/clip.mp4?oh=1").toString();
            // Calling onLoadResource directly acts as if the page had loaded a video resource. The
            // screen then asks with a dialog, and its positive button is pressed.
            page.webViewClient.onLoadResource(page.webView, video);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the queued main-thread work so that the service start is recorded.
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(app()).getNextStartedService();
            // Robolectric records started services without running them, so the recorded intent is
            // replayed into a real DownloadService.
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            // The query string is not part of the saved name: "clip.mp4?oh=1" is saved as
            // "clip.mp4".
            File saved = new File(MediaUtils.getDownloadFolder(app(), 1), "clip.mp4");
            waitUntil(saved::exists);
            // The server still received the query, so only the file name drops it.
            assertEquals("/v/clip.mp4?oh=1", server.takeRequest().getPath());

            // The browser's history: the mobile site the screen opened, then a page the user opened.
            ShadowWebView browser = shadowOf(page.webView);
            // Two entries, so back from the second returns to the first, the mobile site's root.
            browser.pushEntryToHistory(page.webView.getUrl());
            browser.pushEntryToHistory("https://m.facebook.com/watch");
            // While the WebView can go back, back stays inside it and the activity keeps running.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            assertEquals("https://m.facebook.com/", page.webView.getUrl());

            // History is pushed again so that the last back press shows tab 1 finishing the
            // activity even while the WebView could go back.
            browser.pushEntryToHistory("https://m.facebook.com/watch");
            activity.mViewPager.setCurrentItem(1);
            SavedFilesFragment savedTab = grid(activity, 1, 1, -1);
            // The saved tab lists the newly downloaded file by its full path.
            assertEquals(saved.getPath(), savedTab.adapter.items.get(0).path);
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void whatsAppStatusDownloadedFromPreviewAppearsOnSavedTab() throws Exception {
        File statuses = MediaUtils.getStatusFolder();
        File photo = TestSupport.file(statuses, "a.jpg", 2_000_000L);
        File video = TestSupport.file(statuses, "b.mp4", 1_000_000L);
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();

        // Tapping the video cell at position 1 starts VideoPreviewActivity with its path, flagged
        // as not saved.
        grid(activity, 0, 2, 1);
        Intent preview = TestSupport.nextStarted();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(video.getPath(), preview.getStringExtra("key_preview"));
        // The default is true, so reading false proves that the flag was set.
        assertFalse(preview.getBooleanExtra("is_saved", true));

        // Tapping the photo at position 0 puts a PhotoPreviewFragment into the activity's content
        // view instead of starting an activity.
        grid(activity, 0, 2, 0);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        PhotoPreviewFragment photos = (PhotoPreviewFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertEquals(photo.getPath(), photos.currentPath);
        // The preview of a status that is not yet saved hides the delete button.
        assertEquals(View.GONE, photos.ivDelete.getVisibility());
        photos.ivDownload.performClick();
        // The file exists right after the click, with no waiting, in the folder for type 4.
        assertTrue(new File(MediaUtils.getDownloadFolder(app(), 4), "a.jpg").exists());

        activity.mViewPager.setCurrentItem(1);
        // Tab 1 then lists exactly one file, with the same name.
        assertEquals("a.jpg", new File(grid(activity, 1, 1, -1).adapter.items.get(0).path).getName());
    }

    @Test
    public void missingStatusFolderShowsEmptyText() {
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        // This test creates no status files, so the grid loads zero items and then shows the empty
        // view.
        SavedFilesFragment statuses = grid(activity, 0, 0, -1);
        waitUntil(() -> statuses.mEmptyView.getVisibility() == View.VISIBLE);
    }
}
