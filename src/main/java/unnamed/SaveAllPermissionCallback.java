/*
 * Serves as the permission step before a batch save. Each public constructor fixes the type and
 * takes the list its fragment holds: 3 for the tweet screen and 2 for the Instagram screen. The
 * list is shared, not copied, so it holds whatever the fragment's list holds when the grant
 * arrives. onGranted walks that list in order and decides per item, from a file name derived from
 * its url, whether to start a download.
 */
package unnamed;

import android.content.Context;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.CommonItem;
import com.calmedor.alldownloader.service.DownloadService;
import com.calmedor.alldownloader.view.insta.fragment.InstaFragment;
import com.calmedor.alldownloader.view.twitter.fragment.TweetFragment;

import java.io.File;
import java.util.List;

/**
 * Save all: once storage may be written, every item behind the link that is not saved yet is
 * downloaded into the folder of its type.
 */
public class SaveAllPermissionCallback implements PermissionCallback {
    private final Context context;
    private final List<CommonItem> items;
    private final int type;

    public SaveAllPermissionCallback(TweetFragment fragment) {
        this(fragment.activity, fragment.commonItems, 3);
    }

    public SaveAllPermissionCallback(InstaFragment fragment) {
        this(fragment.activity, fragment.mediaItems, 2);
    }

    private SaveAllPermissionCallback(Context context, List<CommonItem> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public void onGranted() {
        for (CommonItem item : items) {
            // No content disposition or mime type is passed, so the name is derived from the url
            // alone. The same name is then looked up in the type's folder.
            String name = URLUtil.guessFileName(item.url, null, null);
            if (new File(MediaUtils.getDownloadFolder(context, type), name).exists()) {
                // A toast is shown for each item that is already saved, so three saved items show
                // it three times.
                Toast.makeText(context, R.string.home_file_downloaded, Toast.LENGTH_SHORT).show();
            } else {
                // Each new item gets its own DownloadService start. A list of two unsaved items
                // gives two starts.
                DownloadService.start(context, new DownloadItem(item.url), type);
            }
        }
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        // Nothing is downloaded on refusal, and the list of refused permissions is not consulted.
        Toast.makeText(context, R.string.noti_permission, Toast.LENGTH_SHORT).show();
    }
}
