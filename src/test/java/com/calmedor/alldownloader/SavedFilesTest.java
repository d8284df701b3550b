/*
 * Exercises the saved-files screen, MoreActivity, against three real files in three download
 * folders, created fresh before each test. loaded() waits for the background reload by polling
 * until loadTask is null, and row() forces a layout so view holders exist before any click. Dialog
 * answers go through yes(), which presses the positive button and drains the main looper so the
 * result is applied before assertions. The test object also subscribes to EventBus while a video
 * preview deletes, collecting the message strings into events.
 */
package com.calmedor.alldownloader;

import static com.calmedor.alldownloader.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calmedor.alldownloader.view.insta.InstaActivity;
import com.calmedor.alldownloader.view.more.MoreActivity;
import com.calmedor.alldownloader.view.preview.PhotoPreviewFragment;
import com.calmedor.alldownloader.view.preview.VideoPreviewActivity;
import com.calmedor.alldownloader.view.protect.PasswordCreatorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.MediaUtils;
import unnamed.MessageEvent;

/** J8 saved files, J9/J10 previews, J7 rating. */
@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {
    private File a; // INSTA, oldest
    private File b; // FB, newest
    private File c; // TWEET
    /**
     * Filled only between register and unregister in the video preview test, so it holds exactly
     * what that delete posts.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void files() throws Exception {
        // Types 2, 1 and 3 are the folders noted on the fields; the last argument is the
        // modification time, giving date order b (3,000,000), c (2,000,000), a (1,000,000).
        a = file(MediaUtils.getDownloadFolder(app(), 2), "a.mp4", 1_000_000);
        b = file(MediaUtils.getDownloadFolder(app(), 1), "b.jpg", 3_000_000);
        c = file(MediaUtils.getDownloadFolder(app(), 3), "c.jpg", 2_000_000);
    }

    /**
     * EventBus finds this method through the annotation; it receives events only while this object
     * is registered.
     */
    @Subscribe
    public void on(MessageEvent event) {
        events.add(event.message);
    }

    private static MoreActivity more() {
        MoreActivity m = Robolectric.setupActivity(MoreActivity.class);
        loaded(m);
        return m;
    }

    private static void loaded(MoreActivity m) {
        // loadTask returning to null marks the end of a background reload; tests call this after
        // every step expected to reload the list, before reading items.
        waitUntil(() -> m.loadTask == null);
    }

    private static List<String> names(MoreActivity m) {
        List<String> names = new ArrayList<>();
        m.adapter.items.forEach(item -> names.add(item.getName()));
        return names;
    }

    private static View row(MoreActivity m, int i) {
        // measure(0, 0) and a 480x800 layout make the RecyclerView bind holders; without them
        // findViewHolderForAdapterPosition returns null and itemView throws.
        m.rvHistory.measure(0, 0);
        m.rvHistory.layout(0, 0, 480, 800);
        return m.rvHistory.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Menu popup(MoreActivity m, int i) {
        row(m, i).findViewById(R.id.iv_menu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    private static void mode(MoreActivity m, int id) {
        // Calls the action-mode callback directly with a fake menu item instead of tapping the
        // contextual bar.
        m.onActionItemClicked(m.actionMode, new RoboMenuItem(id));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void yes() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Click handlers may post work to the main thread; idling applies it before the next
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSortsSelectsAndDeletes() {
        MoreActivity m = more();
        // Default order is newest first by modification time: b, c, a.
        assertEquals(asList("b.jpg", "c.jpg", "a.mp4"), names(m));
        assertEquals(View.GONE, m.mEmptyView.getVisibility());
        shadowOf(m).clickMenuItem(R.id.action_sort);
        // SORT_NAME is used as the clicked list position, so it must equal the index of the name
        // option in the sort dialog.
        dialog().getListView().performItemClick(null, AppUtils.SORT_NAME, 0);
        loaded(m);
        assertEquals(asList("a.mp4", "b.jpg", "c.jpg"), names(m));

        row(m, 0).performLongClick();
        // The action-mode title shows how many rows are selected.
        assertEquals("1", m.actionMode.getTitle().toString());
        mode(m, R.id.action_select_all);
        assertEquals("3", m.actionMode.getTitle().toString());
        mode(m, R.id.action_delete);
        yes();
        loaded(m);
        assertFalse(a.exists() || b.exists() || c.exists());
        assertEquals(View.VISIBLE, m.mEmptyView.getVisibility());
        // Deleting ends the action mode and clears the field.
        assertNull(m.actionMode);
    }

    @Test
    public void lockWithoutPinCreatesPinThenMoves() {
        MoreActivity m = more();
        row(m, 0).performLongClick();
        // With no PIN stored, locking first opens PasswordCreatorActivity for a result, under
        // request code 1058.
        mode(m, R.id.action_lock_all);
        ShadowActivity.IntentForResult pin = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(PasswordCreatorActivity.class.getName(), pin.intent.getComponent().getClassName());
        assertEquals(1058, pin.requestCode);
        // Returning RESULT_OK lets the activity go on to move the selected file, b.jpg, which is
        // row 0.
        shadowOf(m).receiveResult(pin.intent, Activity.RESULT_OK, null);
        File moved = new File(AppUtils.getPrivateFolder(false), "b.jpg");
        // The private-files map is keyed by the new path with the original path as value; the wait
        // ends once b's entry appears.
        waitUntil(() -> b.getPath().equals(AppUtils.getPrivateFiles().get(moved.getPath())));
        assertTrue(moved.exists() && !b.exists());
        loaded(m);
        // b leaves the list; c and a remain in date order.
        assertEquals(asList("c.jpg", "a.mp4"), names(m));
    }

    private static void rename(String name) {
        ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        yes();
    }

    @Test
    public void rowMenuRenamesAndOffersEffectForVideosOnly() {
        MoreActivity m = more();
        // Row 0 is b.jpg, a photo, so its menu has no effect item; row 2 is a.mp4.
        assertNull(popup(m, 0).findItem(R.id.action_effect));
        popup(m, 2).performIdentifierAction(R.id.action_effect, 0);
        assertEquals(a.getPath(), nextStarted().getStringExtra("PATH_VIDEO"));

        popup(m, 2).performIdentifierAction(R.id.action_rename, 0);
        // "bad name" is rejected with the format toast and the file is kept.
        rename("bad name");
        assertEquals(m.getString(R.string.action_name_file_format), ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());
        popup(m, 2).performIdentifierAction(R.id.action_rename, 0);
        rename("clip2");
        // The extension is kept: "clip2" becomes clip2.mp4.
        File renamed = new File(a.getParent(), "clip2.mp4");
        assertTrue(renamed.exists() && !a.exists());
        // The media scanner is told about the renamed path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(renamed.getPath()));
    }

    @Test
    public void photoPreviewDeletesUntilNoneLeft() {
        MoreActivity m = more();
        // Row 1 is c.jpg; tapping a photo opens PhotoPreviewFragment under the empty tag, with
        // both photos as pages and the video left out.
        row(m, 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PhotoPreviewFragment f = (PhotoPreviewFragment) m.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(c.getPath(), f.currentPath);
        assertEquals(2, f.photos.size());
        click(m, R.id.iv_delete);
        yes();
        assertFalse(c.exists());
        loaded(m);
        // Deleting c from the preview reloads the list behind it.
        assertEquals(asList("b.jpg", "a.mp4"), names(m));
        click(m, R.id.iv_delete);
        yes();
        assertFalse(b.exists());
        // Deleting the last photo removes the fragment.
        assertFalse(f.isAdded());
    }

    @Test
    public void videoPreviewResumesAtPositionAndDeletes() {
        MoreActivity m = more();
        row(m, 2).performClick();
        Intent intent = nextStarted();
        // is_saved is true when the preview is opened from the saved list.
        assertTrue(intent.getBooleanExtra("is_saved", false));
        ActivityController<VideoPreviewActivity> c = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup();
        VideoPreviewActivity v = c.get();
        assertEquals(a.getPath(), v.videoPath);
        v.player.seekTo(1500);
        // Pausing and resuming must bring the player back to the 1500 ms it was seeked to.
        c.pause().resume();
        assertEquals(1500, v.player.getCurrentPosition());
        EventBus.getDefault().register(this);
        click(v, R.id.iv_delete);
        yes();
        EventBus.getDefault().unregister(this);
        assertFalse(a.exists());
        assertTrue(v.isFinishing());
        // The delete posts exactly one event, video_preview_event.
        assertEquals(asList("video_preview_event"), events);
    }

    @Test
    public void rateDialogShowsUntilRated() {
        // InstaActivity shows the rate dialog when a download_complete event arrives.
        Robolectric.setupActivity(InstaActivity.class);
        EventBus.getDefault().post(new MessageEvent("download_complete"));
        AlertDialog rate = dialog();
        assertTrue(rate.isShowing());
        yes();
        // Accepting stores the IS_RATED flag.
        assertTrue(MediaUtils.isRated(app(), "IS_RATED"));
        EventBus.getDefault().post(new MessageEvent("download_complete"));
        // Once rated, a further download_complete opens no new dialog, so the latest dialog is
        // still the first one.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }
}
