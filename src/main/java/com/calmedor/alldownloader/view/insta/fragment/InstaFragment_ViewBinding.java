/*
 * Wires an InstaFragment to its layout: required views must exist, and optional ones may be
 * absent. Buttons get Butter Knife's debouncing listeners, so a fast double tap triggers one
 * action. btn_save and btn_download both call saveData, and btn_check calls fetchMedia. btn_paste
 * copies the clipboard's first item into the link field, while btn_download_all asks for storage
 * permissions first.
 */
package com.calmedor.alldownloader.view.insta.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.calmedor.alldownloader.R;

import unnamed.SaveAllPermissionCallback;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import unnamed.PermissionRequest;

public class InstaFragment_ViewBinding implements Unbinder {
  public InstaFragment_ViewBinding(InstaFragment target, View source) {
    target.mInputLink = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'mInputLink'", EditText.class);
    target.mHowTo = Utils.findOptionalViewAsType(source, R.id.include_how_to, "field 'mHowTo'", View.class);
    target.mPaste = Utils.findOptionalViewAsType(source, R.id.include_view_url, "field 'mPaste'", View.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    // btn_save is looked up once and serves both as the btnSave field and as the click target.
    View view = Utils.findOptionalViewAsType(source, R.id.btn_save, "field 'btnSave' and method 'saveData'", View.class);
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveData();
      }
    });
    target.llMulti = Utils.findRequiredViewAsType(source, R.id.ll_multi, "field 'llMulti'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    Utils.findOptionalViewAsType(source, R.id.btn_download, "method 'saveData'", View.class).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveData();
      }
    });
    Utils.findOptionalViewAsType(source, R.id.btn_download_all, "method 'saveAllToGallery'", View.class).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Asks for storage read and write with the noti_permission message. builder.check() starts
        // the request, and the outcome goes to a SaveAllPermissionCallback that is given the
        // fragment.
        PermissionRequest.Builder builder = PermissionRequest.with(target.activity);
        builder.callback = new SaveAllPermissionCallback(target);
        builder.message = target.getString(R.string.noti_permission);
        builder.permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};
        builder.check();
      }
    });
    Utils.findOptionalViewAsType(source, R.id.btn_paste, "method 'pasteLink'", View.class).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The field is cleared first, so it stays empty when there is no primary clip or its first
        // item has no text. Only the clip's first item is used.
        target.mInputLink.setText("");
        if (target.clipboardManager.getPrimaryClip() != null) {
          target.mInputLink.setText(target.clipboardManager.getPrimaryClip().getItemAt(0).getText());
        }
      }
    });
    Utils.findOptionalViewAsType(source, R.id.btn_check, "method 'checkUrl'", View.class).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fetchMedia();
      }
    });
  }

  /**
   * Empty: no listeners are removed and no fields are cleared.
   */
  @Override public void unbind() {
  }
}
