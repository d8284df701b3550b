/*
 * Started service that downloads one url per start request on a single background thread, so
 * downloads run one after another in arrival order. start packs the url and folder type into an
 * intent. onStartCommand resolves the folder on the main thread and queues the work. download
 * streams the body into a temporary name and renames it only after the copy succeeds, so a partial
 * file never sits under the final name. Completion is announced through EventBus on the main
 * thread, and each finished job asks to stop the service with its own startId.
 */
package com.calmedor.alldownloader.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.webkit.URLUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadItem;
import unnamed.MediaUtils;
import unnamed.MessageEvent;
import unnamed.StringUtils;

/**
 * Fetches each url it is started with into the download folder of its type. The file is written
 * under its "downloading" name and renamed once complete, then scanned, and
 * MessageEvent("download_complete") is posted on the main thread.
 */
public class DownloadService extends Service {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TYPE = "type";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void start(Context context, DownloadItem item, int type) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_URL, item.url);
        intent.putExtra(EXTRA_TYPE, type);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra(EXTRA_URL);
        // The type defaults to 5 when the intent has no type extra; its meaning lies with
        // MediaUtils.getDownloadFolder.
        File folder = MediaUtils.getDownloadFolder(this, intent.getIntExtra(EXTRA_TYPE, 5));
        executor.execute(() -> {
            try {
                File file = download(url, folder);
                MediaUtils.scan(this, file.getPath());
                mainHandler.post(() -> EventBus.getDefault().post(new MessageEvent("download_complete")));
            } catch (IOException e) {
                Log.e("DownloadService", "Download failed: " + url, e);
            }
            // Posted whether or not the download failed. stopSelf(startId) stops the service only
            // if no later start request has arrived, so queued downloads keep running.
            mainHandler.post(() -> stopSelf(startId));
        });
        return START_NOT_STICKY;
    }

    public static File download(String url, File folder) throws IOException {
        String name = URLUtil.guessFileName(url, null, null);
        File partFile = new File(folder, StringUtils.withSuffix(name, "downloading"));
        File file = new File(folder, name);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status outside 200 to 299 fails: 404 divides to 4 and 302 to 3, so redirects
            // that HttpURLConnection does not follow also count as failures.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partFile)) {
                MediaUtils.copy(in, out);
            }
        } catch (IOException e) {
            partFile.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        if (!partFile.renameTo(file)) {
            throw new IOException("Cannot rename " + partFile);
        }
        return file;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
