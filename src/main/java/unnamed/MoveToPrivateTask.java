package unnamed;

import android.os.AsyncTask;
import android.os.Handler;

import com.calmedor.alldownloader.model.WhatsAppItem;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Moves files into the private folder. The callback gets, on the handler's thread, each moved
 * file's new path mapped to its old one; a file that could not be moved is left out.
 */
public class MoveToPrivateTask extends AsyncTask<WhatsAppItem, Void, Void> {
    private final File folder;
    private final ResultCallback<HashMap<String, String>> callback;
    private final Handler handler;

    public MoveToPrivateTask(File folder, ResultCallback<HashMap<String, String>> callback, Handler handler) {
        this.folder = folder;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public Void doInBackground(WhatsAppItem... items) {
        HashMap<String, String> moved = new HashMap<>();
        for (WhatsAppItem item : items) {
            File from = new File(item.path);
            File to = new File(folder, from.getName());
            if (from.renameTo(to) || copyAndDelete(from, to)) {
                moved.put(to.getPath(), from.getPath());
            }
        }
        handler.post(() -> callback.onResult(moved));
        return null;
    }

    /** Storage on another volume can't be renamed into the private folder: copy, then delete. */
    private static boolean copyAndDelete(File from, File to) {
        try {
            MediaUtils.copy(from, to);
            return from.delete();
        } catch (IOException e) {
            to.delete();
            return false;
        }
    }
}
