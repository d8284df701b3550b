/*
 * Robolectric tests of the Instagram screen against a MockWebServer. The dispatcher answers
 * requests ending in "?__a=1" with the JSON held in the post field, and every other request with
 * the four bytes "data". A Volley queue whose HurlStack rewrites the instagram host to the local
 * server takes the place of the app's shared queue, and storage permissions are granted before
 * each test. Each test sets the post, puts a link on the clipboard and builds the activity, whose
 * tab 0 fetches the link on resume. Downloads then run by replaying the recorded service intents.
 */
package com.calmedor.alldownloader;

import static com.calmedor.alldownloader.TestSupport.app;
import static com.calmedor.alldownloader.TestSupport.click;
import static com.calmedor.alldownloader.TestSupport.nextStarted;
import static com.calmedor.alldownloader.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.calmedor.alldownloader.service.DownloadService;
import com.calmedor.alldownloader.view.common.activity.SlideViewActivity;
import com.calmedor.alldownloader.view.common.activity.VideoPreviewActivity;
import com.calmedor.alldownloader.view.insta.InstaActivity;
import com.calmedor.alldownloader.view.insta.fragment.InstaFragment;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.MediaUtils;
import unnamed.SavedFilesFragment;

/** J3, J7, J11: a post's JSON and media come from a local server standing in for Instagram. */
@RunWith(RobolectricTestRunner.class)
public class InstaTest {
    /**
     * A shared link with a query. The app's request for it must end in "?__a=1" to get the post
     * JSON from the dispatcher.
     */
    private static final String LINK = "https://www.instagram.com/p/ABC/?igshid=1";
    private final MockWebServer server = new MockWebServer();
    private String post;
    private ActivityController<InstaActivity> screen;

    @Before
    public void serve() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every other path gets "data", so every media download saves exactly 4 bytes.
                return new MockResponse().setBody(request.getPath().endsWith("?__a=1") ? post : "data");
            }
        });
        String base = server.url("/").toString();
        // The rewriter swaps the host prefix on each request, so the app's https links reach the
        // plain local server.
        SocialApplication.requestQueue = Volley.newRequestQueue(app(),
                new HurlStack(url -> url.replace("https://www.instagram.com/", base)));
        // Granted up front so that saving never stops at a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stop() throws Exception {
        screen.pause().stop().destroy(); // leaves the EventBus, which outlives the test
        server.shutdown();
    }

    private String media(boolean video, String name) {
        String url = server.url(name).toString();
        // A video puts its url in video_url and a photo in display_url, and both list it in
        // display_resources. Single quotes keep the Java string readable.
        return "{'is_video':" + video + ",'" + (video ? "video" : "display") + "_url':'" + url
                + "','display_resources':[{'src':'" + url + "'}]}";
    }

    private void post(String media) {
        // Single quotes become double quotes to make valid JSON, so no url or value may contain a
        // quote.
        post = ("{'graphql':{'shortcode_media':" + media + "}}").replace('\'', '"');
    }

    private static void clip(String text) {
        app().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** Tab 0 fetches the clip on resume. */
    private InstaActivity open(String clip) {
        clip(clip);
        // setup runs the activity through resume, so tab 0's fetch has begun when this returns.
        // The controller is kept for teardown.
        return (screen = Robolectric.buildActivity(InstaActivity.class).setup()).get();
    }

    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Social Downloader/INSTA/" + name);
    }

    private static <T> T tab(InstaActivity activity, int i) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
    }

    private static void runDownload() {
        // Replays the next recorded service start into a real DownloadService and waits until the
        // service stops itself, that is, until that download has ended.
        DownloadService service = Robolectric.buildService(DownloadService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void carouselIsShownOpenedAndSavedWhole() {
        post("{'edge_sidecar_to_children':{'edges':[{'node':" + media(false, "a.jpg") + "},{'node':"
                + media(true, "b.mp4") + "}]}}");
        InstaActivity activity = open(LINK);
        InstaFragment insta = tab(activity, 0);
        // Two child pages in the pager means both carousel items arrived.
        waitUntil(() -> insta.mViewPager.getChildCount() == 2);
        assertEquals("1/2", insta.txtCount.getText().toString());
        assertEquals(View.VISIBLE, insta.llMulti.getVisibility());

        insta.mViewPager.getChildAt(0).performClick();
        // Built from the recorded intent, the slide view counts "1/1".
        SlideViewActivity slide = Robolectric.buildActivity(SlideViewActivity.class, nextStarted()).setup().get();
        assertEquals("1/1", slide.txtCount.getText().toString());
        // The video page instead starts VideoPreviewActivity, with the server url of b.mp4 as
        // key_preview.
        insta.mViewPager.getChildAt(1).performClick();
        Intent video = nextStarted();
        assertEquals(VideoPreviewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.url("b.mp4").toString(), video.getStringExtra("key_preview"));

        click(activity, R.id.btn_download_all);
        // Download-all records one service start per item, so two runs are needed, each waited out
        // in turn.
        runDownload();
        runDownload();
        // Each file holds 4 bytes, so the two files together give 4 + 4 = 8.
        assertEquals(8, saved("a.jpg").length() + saved("b.mp4").length()); // "data" each
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog); // asks for a rating

        shadowOf(activity).clickMenuItem(R.id.action_howto);
        assertEquals(View.VISIBLE, insta.mHowTo.getVisibility());
        // The saved tab's fragment already exists before it is selected. Once shown, it lists both
        // downloads.
        SavedFilesFragment saved = tab(activity, 1);
        activity.mViewPager.setCurrentItem(1);
        waitUntil(() -> saved.adapter.getItemCount() == 2);
    }

    @Test
    public void singlePostSavesOnceAndBadAnswerShowsHowTo() {
        // Marking the app as rated keeps the rating dialog away, which is checked after the save
        // below.
        MediaUtils.getPrefs(app()).edit().putBoolean("IS_RATED", true).apply();
        post(media(false, "one.jpg"));
        InstaActivity activity = open("https://www.instagram.com/p/ONE/"); // no "/?" in it
        InstaFragment insta = tab(activity, 0);
        // A single item shows btn_save rather than the multi-item controls.
        waitUntil(() -> insta.btnSave.isShown());

        click(activity, R.id.btn_save);
        runDownload();
        assertTrue(saved("one.jpg").exists());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // A second save finds the file already there: a file_downloaded toast, and no new service
        // start.
        click(activity, R.id.btn_save);
        assertEquals(activity.getString(R.string.file_downloaded), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedService());

        // An empty JSON object holds no media, so the check falls back to the how-to and hides the
        // paste view.
        post = "{}";
        click(activity, R.id.btn_check);
        waitUntil(() -> insta.mHowTo.isShown() && !insta.mPaste.isShown());
    }

    @Test
    public void wrongLinkAndNoNetworkAreRefused() {
        // A link to another site on the clipboard is refused on resume with home_link_wrong.
        InstaActivity activity = open("https://example.com/p/ABC/?x");
        assertEquals(activity.getString(R.string.home_link_wrong), ShadowToast.getTextOfLatestToast());

        clip(LINK);
        // Paste copies the clip's text into the link field.
        click(activity, R.id.btn_paste);
        assertEquals(LINK, ((InstaFragment) tab(activity, 0)).mInputLink.getText().toString());
        app().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newRawUri("", Uri.parse(LINK)));
        click(activity, R.id.btn_paste); // a clip without text empties the field
        assertEquals("", ((InstaFragment) tab(activity, 0)).mInputLink.getText().toString());
        // With no active network, the check stops with noti_network.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(activity, R.id.btn_check);
        assertEquals(activity.getString(R.string.noti_network), ShadowToast.getTextOfLatestToast());

        // The menu item starts an intent whose data is the site's home url.
        shadowOf(activity).clickMenuItem(R.id.action_instagram);
        assertEquals("https://www.instagram.com/", nextStarted().getDataString());
    }
}
