/*
 * Drives the video effect screen and the PIN screens under Robolectric, pressing keypad buttons by
 * resource id and reading state straight from activity fields. pin() types a digit string on the
 * ten-key pad, and selected() counts the dots shown as filled, which is how the tests see how far
 * a PIN entry has got. The effect tests save through the player and then inspect the download
 * folder on disk. The PIN tests read AppUtils afterwards to see whether a password was stored.
 */
package com.calmedor.alldownloader;

import static com.calmedor.alldownloader.TestSupport.app;
import static com.calmedor.alldownloader.TestSupport.click;
import static com.calmedor.alldownloader.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmedor.alldownloader.view.effect.PlayerActivity;
import com.calmedor.alldownloader.view.preview.VideoPreviewActivity;
import com.calmedor.alldownloader.view.protect.PasswordCreatorActivity;
import com.calmedor.alldownloader.view.protect.PrivateActivity;
import com.calmedor.alldownloader.view.protect.view.PasscodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import unnamed.AppUtils;
import unnamed.MediaUtils;

/** J12 effect screen; J13 PIN creation and the PIN-locked private folder. */
@RunWith(RobolectricTestRunner.class)
public class ProtectEffectTest {
    /**
     * Indexed by digit value, so KEYS[3] is the button for 3; pin() relies on this order.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    private static void pin(Activity a, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns the character into its digit, so '7' gives index 7; any character
            // outside '0'..'9' gives an index outside 0..9 and throws
            // ArrayIndexOutOfBoundsException.
            click(a, KEYS[c - '0']);
        }
    }

    private static int selected(Activity a) {
        PasscodeView view = a.findViewById(R.id.passcode_view);
        int n = 0;
        // Counts the selected entries of passcodeViews; the tests take this count as the number of
        // digits currently entered.
        for (View v : view.passcodeViews) {
            n += v.isSelected() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void effectSavesFilteredCopyIntoTypeFolder() throws Exception {
        // Type 2 is also the type_download put in the intent below, so the saved copy is expected
        // to land in this same folder.
        File folder = MediaUtils.getDownloadFolder(app(), 2);
        // The third argument is the last-modified time in ms, not a size.
        File video = TestSupport.file(folder, "clip.mp4", 1000);
        Intent intent = new Intent(app(), PlayerActivity.class).putExtra("PATH_VIDEO", video.getPath())
                .putExtra("type_download", 2);
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        RecyclerView filters = a.findViewById(R.id.list);
        // Position 1 of the filter list is expected to be Sepia; setup() has already laid the list
        // out, so getChildAt finds the row.
        filters.getChildAt(1).performClick();
        assertEquals("Sepia", a.gpuPlayerView.getGlFilter().getName());
        // The pause button toggles its label: the first press shows play, the second shows pause
        // again.
        click(a, R.id.btn_pause);
        assertEquals(a.getString(R.string.play), a.btn_pause.getText().toString());
        click(a, R.id.btn_pause);
        assertEquals(a.getString(R.string.pause), a.btn_pause.getText().toString());

        // Clicked directly rather than through click(), so the main looper is not idled before the
        // progress bar is checked.
        a.btn_save.performClick();
        assertEquals(View.VISIBLE, a.progress_barNew.getVisibility());
        // The save runs off the main thread, so waitUntil keeps idling the looper until the bar is
        // hidden.
        waitUntil(() -> a.progress_barNew.getVisibility() == View.GONE);
        assertEquals("100%", a.tv_progress.getText().toString());
        // Two entries: the source clip and the saved copy.
        assertEquals(2, folder.list().length);
        click(a, R.id.btn_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void effectSaveOfMissingVideoFailsWithoutFile() {
        // A path that does not exist, so the save has nothing to read from.
        Intent intent = new Intent(app(), PlayerActivity.class).putExtra("PATH_VIDEO", "/nowhere/x.mp4")
                .putExtra("type_download", 3);
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        click(a, R.id.btn_save);
        waitUntil(() -> a.progress_barNew.getVisibility() == View.GONE);
        assertEquals(a.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        // The type-3 folder must hold nothing afterwards, so a failed save leaves no partial file
        // behind.
        assertEquals(0, MediaUtils.getDownloadFolder(app(), 3).list().length);
    }

    @Test
    public void createPinTwiceSavesIt() {
        Activity a = Robolectric.buildActivity(PasswordCreatorActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_backspace).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_reset).getVisibility());
        assertEquals(a.getColor(R.color.colorPrimary), ((TextView) a.findViewById(R.id.btn_1)).getCurrentTextColor());
        // Trace of the keypad: "19" then reset clears both; "129" then backspace leaves 2 dots;
        // "34" completes the first entry as 1234.
        pin(a, "19");
        click(a, R.id.btn_reset);
        pin(a, "129");
        click(a, R.id.btn_backspace);
        assertEquals(2, selected(a));
        pin(a, "34");
        // Four digits end the first entry: the dots clear for the confirmation round and nothing
        // is stored yet.
        assertEquals(0, selected(a));
        assertFalse(AppUtils.hasPassword());
        // Repeating the same four digits confirms the PIN; the activity stores it, returns
        // RESULT_OK and finishes.
        pin(a, "1234");
        assertTrue(AppUtils.hasPassword());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void mismatchStartsOver() {
        Activity a = Robolectric.buildActivity(PasswordCreatorActivity.class).setup().get();
        // Eight digits are two entries, 1234 then 5678; they differ, so the mismatch toast shows
        // and no password is stored.
        pin(a, "12345678");
        assertEquals(a.getString(R.string.pin_mismatch), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.hasPassword());
        // After a mismatch the flow starts over from the first entry, so 5678 typed twice
        // succeeds.
        pin(a, "56785678");
        assertTrue(AppUtils.checkPassword("5678"));
    }

    @Test
    public void privateFolderAsksPinThenListsMovedFiles() throws Exception {
        // With no PIN and no private files, the empty view is shown.
        Activity none = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());

        AppUtils.savePassword("1234");
        File moved = TestSupport.file(AppUtils.getPrivateFolder(true), "a.mp4", 1000);
        // The map is keyed by the path inside the private folder, with the original location as
        // value.
        AppUtils.savePrivateFiles(Collections.singletonMap(moved.getPath(), "/sdcard/a.mp4"));
        Activity a = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_private);
        // A wrong PIN toasts, clears the dots and keeps the list hidden.
        pin(a, "4321");
        assertEquals(a.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(0, selected(a));
        assertEquals(View.GONE, list.getVisibility());

        pin(a, "1234");
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list is laid out by hand at 480x800 so getChildAt(0) returns a bound row.
        list.layout(0, 0, 480, 800);
        assertEquals("a.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent preview = TestSupport.nextStarted();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the file's private path, not its original location.
        assertEquals(moved.getPath(), preview.getStringExtra("key_preview"));
    }
}
