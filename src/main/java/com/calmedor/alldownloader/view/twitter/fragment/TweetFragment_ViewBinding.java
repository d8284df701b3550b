/*
 * Binds TweetFragment's fields to views by id and wires its buttons to their actions.
 * Utils.findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong
 * type, and the quoted string names the field or method in that error. Each listener is a
 * DebouncingOnClickListener, which ignores a second click that arrives before the first has been
 * handled. btn_save and btn_download both call saveToGallery, btn_check calls analyzeLink,
 * btn_paste copies the clipboard into the URL field, and btn_download_all asks for storage
 * permission before SaveAllPermissionCallback runs.
 */
package com.calmedor.alldownloader.view.twitter.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import unnamed.PermissionRequest;
import unnamed.SaveAllPermissionCallback;

public class TweetFragment_ViewBinding implements Unbinder {

    public TweetFragment_ViewBinding(TweetFragment tweetFragment, View view) {
        tweetFragment.mEdtUrl = Utils.findRequiredViewAsType(view, R.id.edt_url, "field 'mEdtUrl'", EditText.class);
        tweetFragment.mViewHowTo = Utils.findRequiredView(view, R.id.include_how_to, "field 'mViewHowTo'");
        tweetFragment.mViewDisplay = Utils.findRequiredView(view, R.id.include_view_url, "field 'mViewDisplay'");
        // Looked up as a plain View so the same view can both fill btnSave and receive the save
        // click listener.
        View saveView = Utils.findRequiredView(view, R.id.btn_save, "field 'btnSave' and method 'saveToGallery'");
        tweetFragment.btnSave = Utils.castView(saveView, R.id.btn_save, "field 'btnSave'", Button.class);
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                tweetFragment.saveToGallery();
            }
        });
        tweetFragment.llMulti = Utils.findRequiredViewAsType(view, R.id.ll_multi, "field 'llMulti'", LinearLayout.class);
        tweetFragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        tweetFragment.txtCount = Utils.findRequiredViewAsType(view, R.id.txt_count, "field 'txtCount'", TextView.class);
        Utils.findRequiredView(view, R.id.btn_paste, "method 'pasteLink'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // The field is cleared first, so it stays empty when there is no primary
                        // clip or its first item has no text. Pasting does not analyze the link;
                        // btn_check does.
                        tweetFragment.mEdtUrl.setText("");
                        if (tweetFragment.clipboardManager.getPrimaryClip() != null) {
                            // Uses the first item of the primary clip, fetched a second time here,
                            // and sets the field to its text.
                            tweetFragment.mEdtUrl.setText(tweetFragment.clipboardManager.getPrimaryClip().getItemAt(0).getText());
                        }
                    }
                });
        Utils.findRequiredView(view, R.id.btn_check, "method 'startAnalyze'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        tweetFragment.analyzeLink();
                    }
                });
        Utils.findRequiredView(view, R.id.btn_download_all, "method 'saveAllToGallery'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        PermissionRequest.Builder builder = PermissionRequest.with(tweetFragment.activity);
                        // Acts on the whole fragment only after the storage permissions are
                        // granted. What it saves is decided inside SaveAllPermissionCallback.
                        builder.callback = new SaveAllPermissionCallback(tweetFragment);
                        builder.message = tweetFragment.getString(R.string.noti_permission);
                        builder.permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE};
                        builder.check();
                    }
                });
        Utils.findRequiredView(view, R.id.btn_download, "method 'saveToGallery'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        tweetFragment.saveToGallery();
                    }
                });
    }

    /**
     * Does nothing, so the fragment's view fields and listeners stay set after unbinding.
     */
    @Override public void unbind() {
    }
}
