/*
 * Static helpers over the preferences file from MediaUtils.getPrefs, reached through the
 * application instance so no caller context is needed. The private-files map is stored as one JSON
 * object string, the password under its own key, and the sort order as an int that
 * LoadSavedFilesTask turns into a comparator. The sort dialog stores the tapped row's index as it
 * is, so the SORT_ values must stay in the same order as its three labels.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.SocialApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The private folder, its PIN and the saved-files sort order, kept in the app's preferences.
 */
public final class AppUtils {
    public static final int SORT_NEWEST = 0;
    public static final int SORT_OLDEST = 1;
    public static final int SORT_NAME = 2;
    private static final String KEY_PASSWORD = "private_password";
    private static final String KEY_PRIVATE_FILES = "private_files";
    private static final String KEY_SORT = "sort_order";

    private AppUtils() {
    }

    private static SharedPreferences prefs() {
        return MediaUtils.getPrefs(SocialApplication.instance);
    }

    public static File getPrivateFolder(boolean create) {
        // The folder lives under the app's internal files directory; with create false it may not
        // exist yet.
        File folder = new File(SocialApplication.instance.getFilesDir(), "private");
        if (create) {
            folder.mkdirs();
        }
        return folder;
    }

    /** Each moved file's path in the private folder, mapped to the path it was moved from. */
    public static LinkedHashMap<String, String> getPrivateFiles() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            // A missing key parses as "{}" and gives an empty map; a malformed value is logged and
            // the entries read so far are returned.
            JSONObject json = new JSONObject(prefs().getString(KEY_PRIVATE_FILES, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void savePrivateFiles(Map<String, String> map) {
        // Replaces the whole stored map rather than merging, so the map passed in must hold every
        // entry that should remain.
        prefs().edit().putString(KEY_PRIVATE_FILES, new JSONObject(map).toString()).apply();
    }

    public static boolean hasPassword() {
        return prefs().contains(KEY_PASSWORD);
    }

    public static void savePassword(String password) {
        prefs().edit().putString(KEY_PASSWORD, password).apply();
    }

    public static boolean checkPassword(String password) {
        // Calling equals on the argument makes a password that was never saved compare as false
        // instead of throwing.
        return password.equals(prefs().getString(KEY_PASSWORD, null));
    }

    public static int getSortOrder() {
        return prefs().getInt(KEY_SORT, SORT_NEWEST);
    }

    /** Lets the user pick the order of the saved files, then runs onSorted. */
    public static void showSortDialog(Activity activity, Runnable onSorted) {
        String[] orders = {activity.getString(R.string.sort_newest), activity.getString(R.string.sort_oldest),
                activity.getString(R.string.sort_name)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sort_title)
                .setSingleChoiceItems(orders, getSortOrder(), (dialog, which) -> {
                    // which is the tapped row's index: tapping the third label stores 2,
                    // SORT_NAME, before onSorted runs.
                    prefs().edit().putInt(KEY_SORT, which).apply();
                    dialog.dismiss();
                    onSorted.run();
                })
                .show();
    }
}
