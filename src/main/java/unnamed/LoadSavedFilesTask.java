/*
 * As an AsyncTask, doInBackground collects the folders for the type, keeps regular files whose
 * names end in a known media extension, and sorts them by the stored sort order. Each path then
 * becomes a WhatsAppItem through a MediaStore lookup and, for videos, a metadata read. The
 * finished list goes to the listener in onPostExecute, on the main thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.calmedor.alldownloader.model.WhatsAppItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the photos and videos of one download type's folder (type 5: of every download folder;
 * SavedFilesFragment.TYPE_STATUS: of WhatsApp's status folder) in the chosen sort order.
 */
public class LoadSavedFilesTask extends AsyncTask<Void, Void, List<WhatsAppItem>> {
    private final Context context;
    private final int type;
    private final OnDataLoadedListener<List<WhatsAppItem>> listener;

    public LoadSavedFilesTask(Context context, int type, OnDataLoadedListener<List<WhatsAppItem>> listener) {
        // Only the application context is kept, so a running task does not hold on to the calling
        // screen.
        this.context = context.getApplicationContext();
        this.type = type;
        this.listener = listener;
    }

    @Override
    public List<WhatsAppItem> doInBackground(Void... voids) {
        List<File> folders = new ArrayList<>();
        if (type == SavedFilesFragment.TYPE_STATUS) {
            folders.add(MediaUtils.getStatusFolder());
        } else if (type == 5) {
            // The type folders, and "Social Downloader" itself, where effects and renames of type 5 go.
            for (int folderType = 1; folderType <= 5; folderType++) {
                folders.add(MediaUtils.getDownloadFolder(context, folderType));
            }
        } else {
            folders.add(MediaUtils.getDownloadFolder(context, type));
        }
        List<File> files = new ArrayList<>();
        for (File folder : folders) {
            // listFiles returns null when a folder is missing or unreadable, such as an absent
            // status folder, and that folder is skipped.
            File[] children = folder.listFiles();
            if (children != null) {
                for (File file : children) {
                    if (file.isFile() && MediaUtils.isMedia(file.getName())) {
                        files.add(file);
                    }
                }
            }
        }
        // Sorting runs before the per-file MediaStore and metadata work, so the items come out in
        // the final order.
        Collections.sort(files, comparator(AppUtils.getSortOrder()));
        List<WhatsAppItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(toItem(file.getPath()));
        }
        return items;
    }

    @Override
    public void onPostExecute(List<WhatsAppItem> items) {
        listener.onDataLoaded(items);
    }

    /**
     * SORT_NEWEST and any unknown value reach the last branch, which compares b before a for
     * descending modification time: files stamped 100 and 200 put the 200 one first. Name order
     * ignores case.
     */
    public static Comparator<File> comparator(int sortOrder) {
        if (sortOrder == AppUtils.SORT_NAME) {
            return (a, b) -> a.getName().compareToIgnoreCase(b.getName());
        } else if (sortOrder == AppUtils.SORT_OLDEST) {
            return (a, b) -> Long.compare(a.lastModified(), b.lastModified());
        }
        return (a, b) -> Long.compare(b.lastModified(), a.lastModified());
    }

    /** The file with its MediaStore id (-1 when it has no row) and, for a video, its size in pixels. */
    public WhatsAppItem toItem(String path) {
        int id = -1;
        // Finds the row whose DATA column equals the path; a failing query is logged and id stays
        // -1.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        int width = 0;
        int height = 0;
        // Width and height stay 0 for photos, for videos without those metadata keys, and when
        // reading fails.
        if (MediaUtils.isVideo(path)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        return new WhatsAppItem(id, path, width, height);
    }

    private static int parse(String value) {
        // A missing key gives 0; a non-numeric value throws NumberFormatException, which toItem
        // catches as a RuntimeException.
        return value == null ? 0 : Integer.parseInt(value);
    }
}
