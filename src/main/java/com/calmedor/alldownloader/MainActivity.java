/*
 * Home screen: each source button starts its own activity, and a horizontal strip shows recent
 * saved files. The strip is refilled on every onStart through LoadSavedFilesTask, which reports
 * back to onDataLoaded on this activity. That method replaces the adapter's items and re-sorts
 * them newest first. A tap on a strip item opens the preview over the adapter's current items, so
 * the preview sees the same order as the strip.
 */
package com.calmedor.alldownloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmedor.alldownloader.model.WhatsAppItem;
import com.calmedor.alldownloader.view.fb.FacebookActivity;
import com.calmedor.alldownloader.view.insta.InstaActivity;
import com.calmedor.alldownloader.view.more.MoreActivity;
import com.calmedor.alldownloader.view.more.adapter.MoreAdapter;
import com.calmedor.alldownloader.view.twitter.TweetActivity;
import com.calmedor.alldownloader.view.whatsapp.WhatsAppActivity;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppUtils;
import unnamed.LoadSavedFilesTask;
import unnamed.MediaUtils;
import unnamed.OnDataLoadedListener;

/**
 * Home: opens each source's screen and the saved files, and shows the most recent saved files.
 */
public class MainActivity extends AppCompatActivity implements OnDataLoadedListener<List<WhatsAppItem>> {
    /**
     * Created in onCreate and filled by onDataLoaded; the load starts in onStart, which always
     * follows onCreate, so the adapter exists before data arrives.
     */
    public MoreAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        opens(R.id.btn_facebook, FacebookActivity.class);
        opens(R.id.btn_instagram, InstaActivity.class);
        opens(R.id.btn_twitter, TweetActivity.class);
        opens(R.id.btn_whatsapp, WhatsAppActivity.class);
        opens(R.id.btn_more, MoreActivity.class);

        adapter = new MoreAdapter(this);
        adapter.clickListener = (view, item) -> MediaUtils.openPreview(this, adapter.items, item, true);
        RecyclerView recentList = findViewById(R.id.rv_recent);
        recentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recentList.setAdapter(adapter);
    }

    private void opens(int buttonId, Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(view -> startActivity(new Intent(this, screen)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the strip is refreshed whenever the screen returns to view;
        // the meaning of 5 lies with LoadSavedFilesTask.
        new LoadSavedFilesTask(this, 5, this).execute();
    }

    /** The newest files come first, whatever order the saved-files screen is sorted in. */
    @Override
    public void onDataLoaded(List<WhatsAppItem> data) {
        Comparator<File> newestFirst = LoadSavedFilesTask.comparator(AppUtils.SORT_NEWEST);
        adapter.items.clear();
        adapter.items.addAll(data);
        // Both sides are wrapped in File so the file comparator can be reused. The list is sorted
        // in place after the copy, so the task's own order does not matter.
        Collections.sort(adapter.items, (a, b) -> newestFirst.compare(new File(a.path), new File(b.path)));
        adapter.notifyDataSetChanged();
    }
}
