/*
 * Static helpers for the app's saved files: folder locations, type checks by file-name ending,
 * copying and media scanning, sharing through a FileProvider, setting a wallpaper, and opening
 * previews. Type checks never open a file; they lower-case the name with Locale.US and compare
 * suffixes. download and setAsWallpaper report success or failure with a toast, while share,
 * openInstagram and openPreview start screens directly.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.WhatsAppItem;
import com.calmedor.alldownloader.view.preview.PhotoPreviewFragment;
import com.calmedor.alldownloader.view.preview.VideoPreviewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Where saved files live and what can be done with one.
 */
public final class MediaUtils {
    /**
     * getUriForFile in share resolves a FileProvider registered under exactly this authority.
     */
    public static final String AUTHORITY = "com.calmedor.alldownloader.fileprovider";
    /**
     * Indexed by download type; index 0 is never read because getDownloadFolder only indexes types
     * 1 to 4.
     */
    private static final String[] TYPE_FOLDERS = {null, "FB", "INSTA", "TWEET", "WhatsApp"};
    /**
     * Matched as lower-case suffixes, so "CLIP.MP4" counts as a video while "a.mp4.txt" does not.
     */
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".mkv", ".webm", ".mov"};
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    private MediaUtils() {
    }

    /**
     * Type 1 FB, 2 INSTA, 3 TWEET and 4 WhatsApp are folders under "Social Downloader" on external
     * storage; any other type is "Social Downloader" itself. The folder is created when missing.
     */
    public static File getDownloadFolder(Context context, int type) {
        // Rooted at the shared external storage directory: type 3 gives <root>/Social
        // Downloader/TWEET, while type 0 or 5 gives <root>/Social Downloader.
        File folder = new File(Environment.getExternalStorageDirectory(), "Social Downloader");
        if (type >= 1 && type <= 4) {
            folder = new File(folder, TYPE_FOLDERS[type]);
        }
        // Runs on every call and its result is ignored; the File is returned whether or not the
        // folder could be created.
        folder.mkdirs();
        return folder;
    }

    /** WhatsApp keeps the statuses it has shown here. */
    public static File getStatusFolder() {
        // Not created here; LoadSavedFilesTask skips it when listing returns null.
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    public static boolean isVideo(String path) {
        return endsWithAny(path, VIDEO_TYPES);
    }

    public static boolean isMedia(String path) {
        return isVideo(path) || endsWithAny(path, IMAGE_TYPES);
    }

    private static boolean endsWithAny(String path, String[] endings) {
        // A null path is neither a video nor media.
        if (path != null) {
            String lower = path.toLowerCase(Locale.US);
            for (String ending : endings) {
                if (lower.endsWith(ending)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which reads as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static SharedPreferences getPrefs(Context context) {
        // The single private preferences file that AppUtils and isRated both read.
        return context.getSharedPreferences("social_downloader", Context.MODE_PRIVATE);
    }

    public static boolean isRated(Context context, String key) {
        // A key that was never stored reads as false.
        return getPrefs(context).getBoolean(key, false);
    }

    /** Opens the Instagram app, or Instagram's site when the app is not installed. */
    public static void openInstagram(Activity activity) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
        }
        try {
            // If nothing can handle even the web intent, the ActivityNotFoundException is logged
            // instead of crashing.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Copies a previewed file (a WhatsApp status) into the WhatsApp download folder. */
    public static void download(Context context, String path) {
        // The source file name is kept, so downloading the same status twice overwrites the
        // earlier copy.
        File target = new File(getDownloadFolder(context, 4), new File(path).getName());
        try {
            copy(new File(path), target);
            // The media scanner is told only after a successful copy, so the new file shows up in
            // galleries.
            scan(context, target.getPath());
            Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any IOException from opening or copying ends in the failure toast.
            Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static void copy(File from, File to) throws IOException {
        // try-with-resources closes both streams even when copying throws; an existing target is
        // truncated first.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks, writing only the count actually read: a 10,000-byte file goes as
        // 8,192 then 1,808 bytes. read returns -1 only at end of stream.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static void scan(Context context, String path) {
        // With null MIME types and a null callback, the scan is started and not waited on.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void share(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Sends a content uri from the FileProvider instead of a file path, and the read-grant
        // flag lets the receiving app open it.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AUTHORITY, new File(path)));
        // Anything that is not a video by extension is sent as an image.
        intent.setType(isVideo(path) ? "video/*" : "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with)));
    }

    public static void setAsWallpaper(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        try {
            if (bitmap == null) {
                // A failed decode, such as an unreadable or non-image file, joins setBitmap's
                // IOException path, so both end in the failure toast.
                throw new IOException("Cannot decode " + path);
            }
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a file as MoreActivity.openItem does: a video in the video preview, a photo in the
     * photo pager over the photos among items.
     */
    public static void openPreview(FragmentActivity activity, List<WhatsAppItem> items, WhatsAppItem item, boolean isSaved) {
        if (isVideo(item.path)) {
            Intent intent = new Intent(activity, VideoPreviewActivity.class);
            // The video preview gets the file path itself and whether the file is already saved.
            intent.putExtra("key_preview", item.path);
            intent.putExtra("is_saved", isSaved);
            activity.startActivity(intent);
        } else {
            // Videos are filtered out so the pager holds only photos, and item.path tells the
            // fragment which photo to show first.
            List<WhatsAppItem> photos = new ArrayList<>();
            for (WhatsAppItem photo : items) {
                if (!isVideo(photo.path)) {
                    photos.add(photo);
                }
            }
            // Added on top of android.R.id.content, so the preview covers the current screen,
            // which stays underneath.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, PhotoPreviewFragment.newInstance(photos, item.path, 5, isSaved), "")
                    .commit();
        }
    }
}
