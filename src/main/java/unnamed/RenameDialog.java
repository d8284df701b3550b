/*
 * Shows an AlertDialog with one text field, prefilled from currentName, and on the positive button
 * passes the trimmed text through toPath and hands the result to onRenamed. The caller sets the
 * public fields before show. onRenamed must not be null, because the button calls it without a
 * check. The negative button only closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calmedor.alldownloader.R;

import java.io.File;

/**
 * Asks for a file's new name. onRenamed gets the new path in folder, with the extension kept, or
 * "" when the name is refused: it may hold only letters and digits.
 */
public class RenameDialog {
    public String currentName;
    public OnRenamedListener onRenamed;
    private final Context context;
    private final File folder;
    private final String extension;

    public RenameDialog(Context context, File folder, String extension) {
        this.context = context;
        this.folder = folder;
        this.extension = extension;
    }

    public void show() {
        EditText input = new EditText(context);
        input.setHint(R.string.rename_hint);
        if (currentName != null) {
            // Only the part before the last dot is prefilled, so "clip.mp4" shows "clip". A
            // leading dot (index 0) or no dot (-1) leaves the name whole, so ".nomedia" stays as
            // it is.
            int dot = currentName.lastIndexOf('.');
            input.setText(dot > 0 ? currentName.substring(0, dot) : currentName);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.action_rename)
                .setView(input)
                .setPositiveButton(R.string.action_yes, (dialog, which) ->
                        onRenamed.onRenamed(toPath(input.getText().toString().trim())))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    public String toPath(String name) {
        // matches needs the whole string to fit, so an empty name or one with inner spaces such as
        // "my clip" gives "". Outer spaces were already trimmed in show.
        if (!name.matches("[A-Za-z0-9]+")) {
            return "";
        }
        // The extension is appended exactly as given, so it must carry its own dot. Folder /x,
        // name "clip" and extension ".mp4" give "/x/clip.mp4". A null extension gives "/x/clip".
        return new File(folder, extension == null ? name : name + extension).getPath();
    }

    public interface OnRenamedListener {
        void onRenamed(String newName);
    }
}
