// Stand-in for the GPUVideo library's MP4 encoder, which is not served here: it cannot render
// frames through the filter, so the saved file is a plain copy of the source.
package com.daasuu.gpuv.composer;

import com.daasuu.gpuv.egl.filter.GlFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes srcPath to destPath on a background thread, telling the listener (on that thread) how
 * far it got and how it ended.
 */
public class GPUMp4Composer {

    public interface Listener {
        /** @param progress 0..1 */
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private GlFilter filter;
    private Listener listener;

    public GPUMp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** Kept for the caller's sake; the copy is not filtered. */
    public GPUMp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public GPUMp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public GPUMp4Composer start() {
        // Unlike the GPUVideo library's composer, this stub has no cancel() and its Listener has
        // no onCanceled; each start() runs a plain copy on a new thread.
        new Thread(this::compose, "GPUMp4Composer").start();
        return this;
    }

    private void compose() {
        File src = new File(srcPath);
        File dest = new File(destPath);
        try {
            copy(src, dest);
        } catch (IOException | RuntimeException e) {
            dest.delete();
            if (listener != null) {
                listener.onFailed(e);
            }
            return;
        }
        if (listener != null) {
            listener.onProgress(1.0);
            listener.onCompleted();
        }
    }

    private void copy(File src, File dest) throws IOException {
        long total = src.length();
        long done = 0;
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null && total > 0) {
                    listener.onProgress(Math.min(1.0, (double) done / total));
                }
            }
        }
    }
}
