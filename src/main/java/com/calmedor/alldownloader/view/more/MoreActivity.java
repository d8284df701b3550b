/*
 * Lists saved media files for one download category in a RecyclerView and lets the user preview,
 * share, rename, delete, inspect or move them into a password-protected private folder. Loading
 * runs through LoadSavedFilesTask, which reports back to onDataLoaded. reloadData is the usual
 * entry point: it cancels any running load and starts a new one, and most edits end by calling it.
 * A long press starts a support action mode, and while actionMode is set, taps toggle selection
 * instead of opening items. Moves to the private folder go through SafAccess.requestAccess and
 * then MoveToPrivateTask, with one shared non-cancelable progress dialog, and the resulting path
 * map is merged into the stored private-file map.
 */
package com.calmedor.alldownloader.view.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.WhatsAppItem;
import com.calmedor.alldownloader.view.common.adapter.CommonSavedAdapter;
import com.calmedor.alldownloader.view.effect.PlayerActivity;
import com.calmedor.alldownloader.view.preview.PhotoPreviewFragment;
import com.calmedor.alldownloader.view.preview.VideoPreviewActivity;
import com.calmedor.alldownloader.view.protect.PasswordCreatorActivity;
import com.calmedor.alldownloader.view.protect.PrivateActivity;
import com.quangtv.safaccess.SafAccess;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppUtils;
import unnamed.BackgroundWorker;
import org.greenrobot.eventbus.EventBus;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LoadSavedFilesTask;
import unnamed.MediaUtils;
import unnamed.MessageEvent;
import unnamed.MoveToPrivateTask;
import unnamed.OnDataLoadedListener;
import unnamed.OnItemCheckedChangeListener;
import unnamed.OnItemClickListener;
import unnamed.OnItemLongClickListener;
import unnamed.OnItemMenuClickListener;
import unnamed.RenameDialog;
import androidx.core.content.ContextCompat;
import unnamed.ResultCallback;
import unnamed.SafResultCallback;
import androidx.appcompat.view.ActionMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity itself implements every adapter listener and ActionMode.Callback, so onCreate wires
 * this one object into the adapter and startSelection passes it to startSupportActionMode.
 */
public class MoreActivity extends AppCompatActivity implements
        OnDataLoadedListener<List<WhatsAppItem>>,
        OnItemClickListener,
        OnItemLongClickListener,
        OnItemCheckedChangeListener,
        OnItemMenuClickListener<WhatsAppItem>,
        ActionMode.Callback {
    /**
     * Built when the activity is constructed, so it is bound to the main looper; it is handed to
     * each MoveToPrivateTask.
     */
    public Handler handler = new Handler();
    public Toolbar mToolbar;
    public TextView mEmptyView;
    public RecyclerView rvHistory;
    public ProgressBar progressBar;
    public CommonSavedAdapter adapter;
    /**
     * Non-null exactly while selection mode is active; openItem and startSelection branch on it,
     * and onDestroyActionMode resets it.
     */
    public ActionMode actionMode;
    /**
     * The current load; set by reloadData and by the rename path, cleared by onDataLoaded and
     * cancelLoadTask.
     */
    public AsyncTask loadTask;

    /**
     * Item whose private move waits for a password to be created; onActivityResult reads it back
     * for request 958.
     */
    public WhatsAppItem pendingItem;

    /**
     * Created lazily by showProgressDialog and reused; the MoveToPrivateTask result callbacks
     * close it.
     */
    public ProgressDialog progressDialog;

    /**
     * Shows the spinner and hides both the list and the empty text until onDataLoaded decides
     * which one to show; cancelling first keeps an older task from delivering stale data after the
     * new one.
     */
    public final void reloadData() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        rvHistory.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        cancelLoadTask();
        loadTask = new LoadSavedFilesTask(this, 5, this).execute();
    }

    public final void updateActionModeTitle() {
        // The title is the selected count, e.g. "3"; actionMode must be non-null here, so callers
        // may only run while selection mode is active.
        actionMode.setTitle(String.valueOf(adapter.selectedItems.size()));
    }

    /**
     * Exactly one of the list or the empty text is visible, based on the adapter's current
     * contents.
     */
    public final void updateEmptyView() {
        rvHistory.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemCheckedChanged(CompoundButton button, boolean checked, Object object) {
        // A checkbox change only refreshes the count, because the adapter keeps selectedItems
        // itself.
        onSelectionChanged();
    }

    @Override
    public void onItemClick(View view, Object object) {
        WhatsAppItem item = (WhatsAppItem) object;
        openItem(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 958 comes from the single-item private action in the popup and 1058 from the
        // lock-all button in action mode. Both are started only when no password exists, so an OK
        // result means one was just created and the pending move can go on.
        if (resultCode == Activity.RESULT_OK && requestCode == 958) {
            if (pendingItem != null) {
                final File storage = AppUtils.getPrivateFolder(true);
                exportItem(storage, pendingItem);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1058) {
            final File storage = AppUtils.getPrivateFolder(true);
            exportAll(storage, new ResultCallback<HashMap<String, String>>() {
                @Override
                public void onResult(HashMap<String, String> map) {
                    // Existing stored entries are kept, entries from the new map overwrite entries
                    // with the same key, and the merged map is saved back.
                    LinkedHashMap<String, String> tmp = AppUtils.getPrivateFiles();
                    tmp.putAll(map);
                    AppUtils.savePrivateFiles(tmp);
                }
            });
        }
        // Runs for every result, including cancelled or unrelated ones, so the list is refreshed
        // each time the activity returns.
        reloadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Fills mToolbar, mEmptyView, rvHistory and progressBar through MoreActivity_ViewBinding
        // before the lines below use them.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new CommonSavedAdapter(this);
        adapter.onItemClickListener = this;
        adapter.onItemLongClickListener = this;
        adapter.onItemMenuClickListener = this;
        adapter.onItemCheckedChangeListener = this;
        rvHistory.setAdapter(adapter);
        rvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHistory.setHasFixedSize(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so a running load does not deliver data to
        // the destroyed activity.
        cancelLoadTask();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_sort) {
            // The dialog's callback reloads, so the load task applies the newly chosen order.
            AppUtils.showSortDialog(this, this::reloadData);
        } else if (item.getItemId() == R.id.action_security) {
            startActivity(new Intent(this, PrivateActivity.class));
            if (AppUtils.hasPassword()) {
                BackgroundWorker.getInstance().execute(() -> {});
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // Registered here and unregistered in onStop; EventBus rejects a second registration of
        // the same subscriber, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        super.onStart();
        // Reloading on every start picks up files that changed while the activity was hidden.
        reloadData();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void updateData(MessageEvent messageEvent) {
        // Only "photo_preview_event" triggers a reload; any other message is ignored.
        if (messageEvent.message.equals("photo_preview_event")) {
            reloadData();
        }
    }

    /**
     * Cancels with interruption if still running, and always drops the reference so the next load
     * starts fresh.
     */
    public final void cancelLoadTask() {
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    public void onSelectionChanged() {
        updateActionModeTitle();
    }

    @Override
    public boolean onItemLongClick(View view, Object object) {
        WhatsAppItem item = (WhatsAppItem) object;
        // Returns startSelection's result, which is always false.
        return startSelection(item);
    }


    public final void toggleSelection(WhatsAppItem item) {
        if (!adapter.isSelected(item)) {
            adapter.setSelected(item, true);
        } else {
            adapter.setSelected(item, false);
        }
        updateActionModeTitle();
    }

    /**
     * Callback from LoadSavedFilesTask; clearing loadTask marks that no load is running.
     */
    public void onDataLoaded(List<WhatsAppItem> data) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        adapter.setData(data);
        updateEmptyView();
        loadTask = null;
    }

    /**
     * The first long press opens action mode, which runs onCreateActionMode and turns on the
     * adapter's selection mode. The pressed item is then toggled, so it starts selected with a
     * count of 1.
     */
    public boolean startSelection(WhatsAppItem item) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(this);
        }
        toggleSelection(item);
        return false;
    }


    /**
     * True when a non-blank string has at least one character outside A-Z, a-z and 0-9, e.g.
     * "clip_1" gives true and "clip1" gives false; null or blank gives false.
     */
    public Boolean hasSpecialCharacters(String string) {
        if (string != null && !string.trim().isEmpty()) {
            Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
            Matcher matcher = pattern.matcher(string);
            return matcher.find();
        }
        return false;
    }


    public void openItem(WhatsAppItem item) {
        // Outside selection mode a tap opens a preview; inside it, the tap toggles the item.
        if (actionMode == null) {
            if (MediaUtils.isVideo(item.path)) {
                Intent intent = new Intent(this, VideoPreviewActivity.class);
                intent.putExtra("key_preview", item.path);
                intent.putExtra("is_saved", true);
                startActivity(intent);
            } else {
                // Builds the swipeable photo list in adapter order, skipping videos and entries
                // whose id is Integer.MIN_VALUE.
                List<WhatsAppItem> items = new ArrayList<>();
                for (WhatsAppItem tmpItem : adapter.items) {
                    if (tmpItem.id != Integer.MIN_VALUE && !MediaUtils.isVideo(tmpItem.path)) {
                        items.add(tmpItem);
                    }
                }

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Adds the fragment over the activity's content view, starting at the tapped path;
                // 5 is the same type value given to LoadSavedFilesTask.
                fragmentTransaction.add(android.R.id.content, PhotoPreviewFragment.newInstance(items, item.path, 5, true), "");
                fragmentTransaction.commit();
            }
        } else {
            toggleSelection(item);
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        adapter.setSelectionMode(true);
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_mode_history, menu);
        // Returning true lets the mode start; the adapter is switched into selection mode first.
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_select_all) {
            adapter.selectAll();
            updateActionModeTitle();
            return true;
        } else if (itemId == R.id.action_delete) {
            // An empty selection shows no dialog but still consumes the click.
            if (!adapter.selectedItems.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.action_confirm);
                builder.setMessage(R.string.action_delete_all_file);
                builder.setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For each selected item, the file is deleted and a scan broadcast is sent
                        // for its path so the media index notices it is gone; when id is not -1,
                        // its content provider row is deleted as well.
                        for (WhatsAppItem item : adapter.selectedItems) {
                            new File(item.path).delete();
                            MoreActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(item.path))));
                            if (item.id != -1) {
                                MoreActivity.this.getContentResolver().delete(Uri.parse(item.getContentUri()), null, null);
                            }
                        }
                        adapter.removeSelected();
                        reloadData();
                        updateEmptyView();
                        // Finishing the mode runs onDestroyActionMode, which clears the selection
                        // state.
                        actionMode.finish();
                    }
                });
                builder.setNegativeButton(R.string.action_no, null);
                builder.show();
            }
            return true;
        } else if (itemId == R.id.action_lock_all) {
            if (!adapter.selectedItems.isEmpty()) {
                // With a password the move starts at once; without one, a password is created
                // first and the move continues in onActivityResult under request 1058.
                if (AppUtils.hasPassword()) {
                    final File storage = AppUtils.getPrivateFolder(true);
                    exportAll(storage, new ResultCallback<HashMap<String, String>>() {
                        @Override
                        public void onResult(HashMap<String, String> map) {
                            LinkedHashMap<String, String> tmp = AppUtils.getPrivateFiles();
                            tmp.putAll(map);
                            AppUtils.savePrivateFiles(tmp);
                        }
                    });
                } else {
                    startActivityForResult(new Intent(this, PasswordCreatorActivity.class), 1058);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode returns taps to preview behaviour before the adapter leaves
        // selection mode and deselects everything.
        actionMode = null;
        adapter.setSelectionMode(false);
        adapter.setAllSelected(false);
    }

    public void showItemPopupMenu(View view, final WhatsAppItem item) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_popup);
        // The effect action is offered only for paths ending in ".mp4".
        if (!item.path.endsWith(".mp4")) {
            popupMenu.getMenu().removeItem(R.id.action_effect);
        }
        int color = ContextCompat.getColor(this, R.color.colorPrimary);

        for (int i = 0; i < popupMenu.getMenu().size(); i++) {
            // Tints every icon with the primary colour; getIcon() is assumed non-null for each
            // item, and a null icon would throw here.
            popupMenu.getMenu().getItem(i).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }


        // Force the popup to show the item icons
        try {
            // Any reflection failure is caught and printed, so the menu is still shown, just
            // without forced icons.
            for (Field field : popupMenu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_private: {
                    // The item is remembered before branching so onActivityResult can resume the
                    // move after a password is created.
                    pendingItem = item;
                    if (AppUtils.hasPassword()) {
                        final File storage = AppUtils.getPrivateFolder(true);
                        exportItem(storage, item);
                    } else {
                        startActivityForResult(new Intent(MoreActivity.this, PasswordCreatorActivity.class), 958);
                    }
                    return true;
                }
                case R.id.action_share: {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(item.id == -1 ? "file://" + item.path : item.getContentUri()));
                    intent.setType("video/*");
                    startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
                    return true;
                }
                case R.id.action_detail: {
                    String detail;
                    // Videos get an extra width x height line; both branches show the name, the
                    // size formatted from the file length, and the path.
                    if (MediaUtils.isVideo(item.path)) {
                        detail = getString(R.string.action_title) + ": " + item.getName() + "\n" + getString(R.string.action_resolution) + ": " + item.width + "x" + item.height + "\n" + getString(R.string.action_size) + ": " + Formatter.formatFileSize(MoreActivity.this, new File(item.path).length()) + "\n" + getString(R.string.action_path) + ": " + item.path + "\n";
                    } else {
                        detail = getString(R.string.action_title) + ": " + item.getName() + "\n" + getString(R.string.action_size) + ": " + Formatter.formatFileSize(MoreActivity.this, new File(item.path).length()) + "\n" + getString(R.string.action_path) + ": " + item.path + "\n";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
                    builder.setTitle(R.string.action_detail);
                    builder.setMessage(detail);
                    builder.setPositiveButton(R.string.action_yes, null);
                    builder.show();
                    return true;
                }
                case R.id.action_effect: {
                    Intent intent = new Intent(MoreActivity.this, PlayerActivity.class);
                    intent.putExtra(PlayerActivity.EXTRA_PATH_VIDEO, item.path);
                    intent.putExtra(PlayerActivity.EXTRA_TYPE_DOWNLOAD, 5);
                    startActivity(intent);
                    return true;
                }
                case R.id.action_delete: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
                    builder.setTitle(R.string.action_confirm);
                    builder.setMessage(R.string.action_delete_file);
                    builder.setPositiveButton(R.string.action_yes, (dialog, which) -> {
                        new File(item.path).delete();
                        MoreActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(item.path))));
                        if (item.id != -1) {
                            MoreActivity.this.getContentResolver().delete(Uri.parse(item.getContentUri()), null, null);
                        }
                        // Drops the item from both adapter lists; reloadData then rebuilds them
                        // from disk.
                        adapter.items.remove(item);
                        adapter.filteredItems.remove(item);
                        reloadData();
                        updateEmptyView();
                    });
                    builder.setNegativeButton(R.string.action_no, null);
                    builder.show();
                    return true;
                }
                case R.id.action_rename: {
                    String extension = null;
                    // The extension comes from the path suffix: ".mp4", ".jpg" or ".png"; any
                    // other suffix gives null to RenameDialog.
                    if (item.path.endsWith(".mp4")) {
                        extension = ".mp4";
                    } else if (item.path.endsWith(".jpg")) {
                        extension = ".jpg";
                    } else if (item.path.endsWith(".png")) {
                        extension = ".png";
                    }
                    // The download type follows the folder the file was saved in
                    int type;
                    // For example ".../Social Downloader/INSTA/a.jpg" gives 2, and a path that
                    // matches none of the four folders gives 5.
                    if (item.path.contains("Social Downloader/TWEET")) {
                        type = 3;
                    } else if (item.path.contains("Social Downloader/FB")) {
                        type = 1;
                    } else if (item.path.contains("Social Downloader/INSTA")) {
                        type = 2;
                    } else if (item.path.contains("Social Downloader/WhatsApp")) {
                        type = 4;
                    } else {
                        type = 5;
                    }
                    RenameDialog dialog = new RenameDialog(this, MediaUtils.getDownloadFolder(this, type), extension);
                    dialog.currentName = item.getName();
                    dialog.onRenamed = newName -> {
                        // The rename goes ahead only when newName contains a non-alphanumeric
                        // character, and newName is used directly as the target path; otherwise a
                        // format toast is shown.
                        if (hasSpecialCharacters(newName)) {
                            File toFile = new File(newName);
                            File fromFile = new File(item.path);
                            boolean isSuccess = fromFile.renameTo(toFile);
                            if (!isSuccess) {
                                Toast.makeText(this, getString(R.string.action_save_failed), Toast.LENGTH_SHORT).show();
                            } else {
                                // After a successful rename, the old content row is deleted when
                                // id is not -1, since that row refers to the old path.
                                if (item.id != -1) {
                                    MoreActivity.this.getContentResolver().delete(Uri.parse(item.getContentUri()), null, null);
                                }

                                // Same UI reset as reloadData, but the new load waits until the
                                // media scan of the renamed path reports back.
                                progressBar.setVisibility(View.VISIBLE);
                                rvHistory.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.GONE);
                                cancelLoadTask();
                                MediaScannerConnection.scanFile(this, new String[]{newName}, null, (path, uri) -> {
                                    // When the scan returns no URI, a video row is inserted by
                                    // hand, titled with the text between the last "/" and the last
                                    // ".", e.g. "/x/FB/clip.mp4" gives "clip"; a path with no "."
                                    // after the last "/" would make substring throw.
                                    if (uri == null) {
                                        ContentValues values = new ContentValues(3);
                                        values.put(MediaStore.Video.Media.TITLE,
                                                path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
                                        values.put(MediaStore.Video.Media.DATA, path);
                                        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                    }
                                    loadTask = new LoadSavedFilesTask(this, 5, MoreActivity.this).execute();
                                });
                            }

                        } else {
                            Toast.makeText(this, getString(R.string.action_name_file_format), Toast.LENGTH_SHORT).show();
                        }
                    };
                    dialog.show();
                    return true;
                }
            }
            return false;
        });

        popupMenu.show();
    }

    /**
     * Moves every selected item into the given folder. It needs at least one selected item,
     * because the first item's file is passed to SafAccess together with the target folder.
     * onSuccess receives the path map only when that map is non-empty.
     */
    public final void exportAll(final File file, final ResultCallback<HashMap<String, String>> onSuccess) {
        SafAccess.requestAccess(this, new SafResultCallback() {
            @Override
            public void onGranted() {
                showProgressDialog(MoreActivity.this);
                MoveToPrivateTask moveTask = new MoveToPrivateTask(file, new ResultCallback<HashMap<String, String>>() {
                    @Override
                    public void onResult(HashMap<String, String> map) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        // Selection mode ends whether the move succeeded or failed.
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        // A null or empty map counts as failure, and onSuccess is not called in
                        // that case.
                        if (map != null && !map.isEmpty()) {
                            Toast.makeText(MoreActivity.this, getString(R.string.done), Toast.LENGTH_SHORT).show();
                            reloadData();
                            updateEmptyView();
                            if (onSuccess != null) {
                                onSuccess.onResult(map);
                            }
                        } else {
                            Toast.makeText(MoreActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, handler);
                List<WhatsAppItem> itemList = adapter.selectedItems;
                // The selection is copied to an array for the task's varargs execute.
                moveTask.execute(itemList.toArray(new WhatsAppItem[itemList.size()]));
            }

            @Override
            public void onDenied() {

            }
        }, file, new File(adapter.selectedItems.get(0).path));
    }

    /**
     * The same flow for one item, except that this method merges the returned map into the stored
     * private files itself and removes the item from both adapter lists.
     */
    public final void exportItem(final File file, final WhatsAppItem item) {
        SafAccess.requestAccess(this, new SafResultCallback() {
            @Override
            public void onGranted() {
                showProgressDialog(MoreActivity.this);
                new MoveToPrivateTask(file, new ResultCallback<HashMap<String, String>>() {
                    @Override
                    public void onResult(HashMap<String, String> map) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        if (map != null && !map.isEmpty()) {
                            LinkedHashMap<String, String> tmp = AppUtils.getPrivateFiles();
                            tmp.putAll(map);
                            AppUtils.savePrivateFiles(tmp);
                            adapter.items.remove(item);
                            adapter.filteredItems.remove(item);
                            reloadData();
                            updateEmptyView();
                            Toast.makeText(MoreActivity.this, getString(R.string.done), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MoreActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, handler).execute(item);
            }
        }, file, new File(item.path));
    }

    /**
     * Creates at most one dialog per activity; it cannot be cancelled, so it stays up until a move
     * result closes it, and it is shown only when not already showing, so repeated calls don't
     * stack.
     */
    public static void showProgressDialog(MoreActivity activity) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setMessage(activity.getString(R.string.msg_please_wait));
        }
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
            // The background drawable is applied on every show, after the window is displayed.
            activity.progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        }
    }
}
