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

import unnamed.PermissionCallback;
import unnamed.ClickListener;
import unnamed.ButterViewUtils;
import unnamed.PermissionRequest;

/**
 * Binds InstaFragment's fields and wires its click handlers.
 */
public class InstaFragment_ViewBinding implements Unbinder {
  public InstaFragment_ViewBinding(InstaFragment target, View source) {
    target.mInputLink = ButterViewUtils.findRequiredView(source, R.id.edt_url, "field 'mInputLink'", EditText.class);
    target.mHowTo = ButterViewUtils.findOptionalView(source, R.id.include_how_to, "field 'mHowTo'");
    target.mPaste = ButterViewUtils.findOptionalView(source, R.id.include_view_url, "field 'mPaste'");
    target.mLoading = ButterViewUtils.findRequiredView(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    // This one view is both the btnSave field and a saveData click target.
    View view = ButterViewUtils.findOptionalView(source, R.id.btn_save, "field 'btnSave' and method 'saveData'");
    target.btnSave = ButterViewUtils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.saveData();
      }
    });
    target.llMulti = ButterViewUtils.findRequiredView(source, R.id.ll_multi, "field 'llMulti'", LinearLayout.class);
    target.mViewPager = ButterViewUtils.findRequiredView(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.txtCount = ButterViewUtils.findRequiredView(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    // btn_download triggers the same saveData as btn_save, acting on the currently selected index.
    ButterViewUtils.findOptionalView(source, R.id.btn_download, "method 'saveData'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.saveData();
      }
    });
    // Download-all first requests storage read and write permissions. What runs afterwards is
    // decided by the PermissionCallback built around the fragment.
    ButterViewUtils.findOptionalView(source, R.id.btn_download_all, "method 'saveAllToGallery'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        PermissionRequest.Builder builder = PermissionRequest.with(target.activity);
        builder.callback = new PermissionCallback(target);
        builder.rationale = target.getString(R.string.noti_permission);
        builder.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
        builder.start();
      }
    });
    ButterViewUtils.findOptionalView(source, R.id.btn_paste, "method 'pasteLink'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // The field is cleared first, so it stays empty when there is no primary clip. Only the
        // clip's first item is used.
        target.mInputLink.setText("");
        if (target.clipboardManager.getPrimaryClip() != null) {
          target.mInputLink.setText(target.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
        }
      }
    });
    // The check button runs the same fetch that onResume triggers on a new clipboard link.
    ButterViewUtils.findOptionalView(source, R.id.btn_check, "method 'checkUrl'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.fetchMedia();
      }
    });
  }
}
