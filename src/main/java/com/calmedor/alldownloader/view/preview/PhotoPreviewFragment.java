/*
 * Full-screen pager that previews a list of photos, starting at a chosen one, and lets the user
 * delete, save, share or set the current photo as wallpaper. The list and start path arrive
 * through the arguments built by newInstance. onViewCreated reads them and sets up the pager, the
 * current index and the current path. Page-change callbacks keep position and currentPath in step
 * with the pager, and onItemPhotoEvent acts on currentPath. The window enters fullscreen when the
 * view is created, and each path here that dismisses the fragment clears that flag.
 */
package com.calmedor.alldownloader.view.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.WhatsAppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import unnamed.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import unnamed.MediaUtils;
import unnamed.MessageEvent;
import unnamed.PhotoPagerAdapter;

public class PhotoPreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public ViewPager mPagerPreview;
    public ImageView ivDelete;
    public ImageView ivDownload;

    public List<WhatsAppItem> photos;
    public PhotoPagerAdapter adapter;
    /**
     * Path of the photo the actions apply to; it is set from the arguments at start and then by
     * the page callbacks.
     */
    public String currentPath;
    public int position;

    public static PhotoPreviewFragment newInstance(List<WhatsAppItem> items, String previewPath, int downloadType, boolean isSaved) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle bundle = new Bundle();
        // The raw cast means the caller's list must really be an ArrayList, or this throws
        // ClassCastException.
        bundle.putParcelableArrayList("photos_path", (ArrayList) items);
        bundle.putString("key_preview", previewPath);
        bundle.putBoolean("is_saved", isSaved);
        bundle.putInt("type_download", downloadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a swipe is in progress, the path follows the page index the pager reports, before
        // onPageSelected fires.
        this.currentPath = this.photos.get(position).path;
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.currentPath = this.photos.get(position).path;
    }

    public void onItemPhotoEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dismiss();
                break;
            case R.id.iv_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.action_confirm);
                builder.setMessage(R.string.action_delete_file);
                builder.setPositiveButton(R.string.action_yes, (dialog, which) -> {
                    new File(this.currentPath).delete();
                    // Removes the entry at the last selected index and refreshes the pager so the
                    // deleted photo's page disappears.
                    this.photos.remove(this.position);
                    this.adapter.notifyDataSetChanged();
                    // The media scanner broadcast for the deleted path lets the device's media
                    // store drop the file. The posted event tells any EventBus subscriber that the
                    // preview changed the files.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.currentPath))));
                    EventBus.getDefault().post(new MessageEvent("photo_preview_event"));
                    // With the last photo gone there is nothing left to page through, so the
                    // preview closes.
                    if (this.photos.size() <= 0) {
                        dismiss();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                });
                builder.setNegativeButton(R.string.action_no, null);
                builder.show();
                break;
            case R.id.iv_download:
                MediaUtils.download(getActivity(), this.currentPath);
                EventBus.getDefault().post(new MessageEvent("photo_preview_event"));
                break;
            case R.id.iv_share:
                MediaUtils.share(getActivity(), this.currentPath);
                break;
            case R.id.iv_wall:
                MediaUtils.setAsWallpaper(getActivity(), this.currentPath);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events through its key
        // listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Closes the preview when the back key is released.
        getView().setOnKeyListener((view, keyCode, event) -> {
            // Matching only ACTION_UP handles each back press once instead of on both the down and
            // up events. Other keys return false so they pass on.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dismiss();
                return true;
            }
            return false;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fullscreen while the preview is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.activity_photo_preview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.photos = bundle.getParcelableArrayList("photos_path");
            boolean isDownload = bundle.getBoolean("is_saved", false);
            String currentPath = bundle.getString("key_preview", "");
            // Picks the index whose path equals the preview path. If several match, the last one
            // wins; if none match, position keeps its prior value, which is 0 on a new fragment.
            // For paths a, b, c and preview b, position becomes 1.
            for (int i = 0; i < this.photos.size(); i++) {
                if ((this.photos.get(i)).path.equals(currentPath)) {
                    this.position = i;
                }
            }
            // A saved photo can be deleted but not downloaded again; an unsaved one shows only the
            // download button.
            this.ivDelete.setVisibility(isDownload ? View.VISIBLE : View.GONE);
            this.ivDownload.setVisibility(isDownload ? View.GONE : View.VISIBLE);
            // Set here because the page listener is added after setCurrentItem, so the initial
            // jump fires no callback that would set it.
            this.currentPath = this.photos.get(this.position).path;
            this.adapter = new PhotoPagerAdapter(getActivity(), this.photos);
            this.mPagerPreview.setAdapter(this.adapter);
            this.mPagerPreview.setCurrentItem(this.position, false);
            this.mPagerPreview.addOnPageChangeListener(this);
        }
    }
}
