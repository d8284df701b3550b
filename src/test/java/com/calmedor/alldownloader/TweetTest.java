/*
 * Runs the tweet download screen against a MockWebServer: ApiProvider.baseUrl points at the
 * server, and the dispatcher returns the current api response for any /1.1/ path and echoes the
 * request path as the body for anything else, so each media download becomes a small, distinct
 * file. Each test sets api through tweet() and media() before the request goes out; api is
 * volatile because the server thread reads it. Storage permissions are granted up front, and
 * fragment is the first pager page, found by the tag FragmentPagerAdapter gives it.
 */
package com.calmedor.alldownloader;

import static com.calmedor.alldownloader.TestSupport.app;
import static com.calmedor.alldownloader.TestSupport.click;
import static com.calmedor.alldownloader.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calmedor.alldownloader.service.DownloadService;
import com.calmedor.alldownloader.view.common.activity.SlideViewActivity;
import com.calmedor.alldownloader.view.twitter.TweetActivity;
import com.calmedor.alldownloader.view.twitter.fragment.TweetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import unnamed.ApiProvider;
import unnamed.MediaUtils;
import unnamed.SavedFilesFragment;

/** J4: a tweet link → Twitter's API (a local server) → media pager → saved into TWEET. */
@RunWith(RobolectricTestRunner.class)
public class TweetTest {
    /**
     * The API request must carry only the numeric status id; the trailing ?s=20 does not reach the
     * path checked in the first test.
     */
    private static final String LINK = "https://twitter.com/someone/status/1234567890?s=20";
    private final MockWebServer server = new MockWebServer();
    private volatile MockResponse api;
    private ActivityController<TweetActivity> screen;
    private TweetFragment fragment;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/1.1/") ? api : new MockResponse().setBody(request.getPath());
            }
        });
        server.start();
        // Set before any test builds the screen, so its requests go to the local server.
        ApiProvider.baseUrl = server.url("/").toString();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void clip(String text) {
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
    }

    private static void toasted(int text) {
        assertEquals(app().getString(text), ShadowToast.getTextOfLatestToast());
    }

    private static void shows(View on, View off) {
        assertEquals(View.VISIBLE, on.getVisibility());
        assertEquals(View.GONE, off.getVisibility());
    }

    private void start() {
        screen = Robolectric.buildActivity(TweetActivity.class).setup();
        fragment = (TweetFragment) tab(0);
    }

    private Object tab(int position) {
        return screen.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** The API answers a tweet with these media (' stands for "). */
    private void tweet(String... media) {
        // Example: one media string gives {"extended_entities":{"media":[...]}}, and tweet() with
        // no arguments gives an empty media array.
        api = new MockResponse().setBody(("{'extended_entities':{'media':[" + String.join(",", media) + "]}}")
                .replace('\'', '"'));
    }

    private String media(String type, String path, String variants) {
        // Photos pass an empty variants list; videos pass the variant objects joined with commas.
        return "{'type':'" + type + "','media_url_https':'" + server.url(path) + "','video_info':{'variants':[" + variants + "]}}";
    }

    private void check() {
        click(screen.get(), R.id.btn_check);
        // The progress dialog closing marks the API answer as handled.
        waitUntil(() -> !fragment.progressDialog.isShowing());
    }

    @Test
    public void twoPhotosArePagedAndAllSaved() throws Exception {
        tweet(media("photo", "/m/a.jpg", ""), media("photo", "/m/b.jpg", ""));
        start();
        clip(LINK);
        // Paste copies the clipboard link into the URL field.
        click(screen.get(), R.id.btn_paste);
        check();
        assertEquals(fragment.progressDialog, ShadowDialog.getLatestDialog());
        assertEquals("/1.1/statuses/show.json?id=1234567890", server.takeRequest().getPath());
        // The counter shows page/total and follows the pager; fragment.url follows the current
        // page.
        assertEquals("1/2", fragment.txtCount.getText().toString());
        assertEquals(server.url("/m/a.jpg").toString(), fragment.url);
        // Several media show the download-all row instead of the single save button.
        shows(fragment.llMulti, fragment.btnSave);
        shows(fragment.mViewDisplay, fragment.mViewHowTo);
        fragment.mViewPager.setCurrentItem(1);
        assertEquals("2/2", fragment.txtCount.getText().toString());
        assertEquals(server.url("/m/b.jpg").toString(), fragment.url);

        // Tapping a page opens the slide viewer with both images.
        fragment.mViewPager.getChildAt(0).performClick();
        Intent slide = TestSupport.nextStarted();
        assertEquals(SlideViewActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals(2, slide.getParcelableArrayListExtra("images").size());

        click(screen.get(), R.id.btn_download_all);
        File folder = MediaUtils.getDownloadFolder(app(), 3);
        // Each media item starts one DownloadService; the shadow only records these intents, so
        // each one is run by hand on a created service.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildService(DownloadService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        }
        // File names come from the URL paths, a.jpg and b.jpg, in the TWEET folder.
        waitUntil(() -> new File(folder, "a.jpg").exists() && new File(folder, "b.jpg").exists());
        click(screen.get(), R.id.btn_download);
        // With both files already saved, btn_download is expected to show the downloaded toast.
        toasted(R.string.home_file_downloaded);
        shadowOf(screen.get()).clickMenuItem(R.id.action_howto);
        shows(fragment.mViewHowTo, fragment.mViewDisplay);
        screen.get().mViewPager.setCurrentItem(1);
        // The second tab lists the saved files and must reach two items.
        waitUntil(() -> ((SavedFilesFragment) tab(1)).adapter.items.size() == 2);
    }

    @Test
    public void wrongLinksAndMissingAppToast() {
        // A link from another host is already on the clipboard when the screen starts and is
        // rejected before any request is made.
        clip("https://example.com/someone/status/1234567890");
        start();
        toasted(R.string.home_link_wrong);
        assertEquals(0, server.getRequestCount());
        // A tweet that loads without a toast: only the bad id can toast here.
        tweet(media("photo", "/m/a.jpg", ""));
        // Cleared so the next toast assertion can pass only on a new toast.
        ShadowToast.reset();
        fragment.mEdtUrl.setText("https://twitter.com/someone/status/abc");
        click(screen.get(), R.id.btn_check);
        toasted(R.string.home_link_wrong);

        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("", Uri.parse(LINK)));
        click(screen.get(), R.id.btn_paste); // a clip without text empties the field
        assertEquals("", fragment.mEdtUrl.getText().toString());

        shadowOf(screen.get()).clickMenuItem(R.id.action_tweet);
        // No Twitter app is installed here, so opening it shows the install toast.
        toasted(R.string.install_tweet);
    }

    @Test
    public void videoTakesBestMp4AndFailuresShowHowTo() {
        String mp4 = "{'url':'%s','content_type':'video/mp4','bitrate':%d}";
        tweet(media("video", "/m/v.jpg", String.format(mp4, server.url("/low.mp4"), 256000) + ","
                + String.format(mp4, server.url("/high.mp4"), 2176000)));
        clip(LINK);
        start();
        // The link is already on the clipboard, so the screen loads it on start without pressing
        // check.
        waitUntil(() -> !fragment.progressDialog.isShowing());
        assertEquals(server.url("/high.mp4").toString(), fragment.url);
        // A single media item shows the save button and hides the multi row.
        shows(fragment.btnSave, fragment.llMulti);

        // An empty media array counts as a wrong link and brings back the how-to view.
        tweet();
        check();
        toasted(R.string.home_link_wrong);
        shows(fragment.mViewHowTo, fragment.mViewDisplay);
        // The server drops the connection at once; the failure gives the same wrong-link toast.
        api = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        ShadowToast.reset();
        check();
        toasted(R.string.home_link_wrong);
    }
}
