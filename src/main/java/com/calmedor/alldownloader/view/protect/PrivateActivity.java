/*
 * Locked list of private files that reuses the PIN pad of PasswordCreatorActivity. Instead of
 * creating a PIN, it checks each four-digit entry with AppUtils.checkPassword. A correct PIN
 * builds a CommonSavedAdapter over the stored paths that still exist and swaps the lock for the
 * list. Without a saved password, the lock is hidden and the empty view is shown instead.
 */
package com.calmedor.alldownloader.view.protect;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.WhatsAppItem;
import com.calmedor.alldownloader.view.common.adapter.CommonSavedAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.MediaUtils;

/**
 * The private folder: the PIN unlocks the list of the files moved into it, and a tap opens a
 * file's preview. Without a PIN nothing is locked.
 */
public class PrivateActivity extends PasswordCreatorActivity {
    public CommonSavedAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.pin_enter);
        if (!AppUtils.hasPassword()) {
            findViewById(R.id.ll_lock).setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private;
    }

    @Override
    public void onPinEntered(String pin) {
        // A wrong PIN only shows a message; onNumberClick has already cleared the pad, so the next
        // digits start a new attempt.
        if (AppUtils.checkPassword(pin)) {
            showFiles();
        } else {
            Toast.makeText(this, R.string.pin_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    public void showFiles() {
        List<WhatsAppItem> items = new ArrayList<>();
        for (String path : AppUtils.getPrivateFiles().keySet()) {
            // Paths whose files no longer exist are skipped; each remaining file is given id -1
            // and zero size.
            if (new File(path).exists()) {
                items.add(new WhatsAppItem(-1, path, 0, 0));
            }
        }
        adapter = new CommonSavedAdapter(this);
        adapter.setData(items);
        adapter.onItemClickListener = (view, item) -> MediaUtils.openPreview(this, adapter.items, item, true);
        RecyclerView list = findViewById(R.id.rv_private);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.ll_lock).setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
    }
}
