// Stand-in for the storage-access (SAF) library, which is not served here: no document-tree
// prompt, it only checks that plain file access can write where the caller wants to.
package com.quangtv.safaccess;

import android.app.Activity;

import java.io.File;

import unnamed.SafResultCallback;

public final class SafAccess {

    private SafAccess() {
    }

    /**
     * Calls onGranted when every file is writable (an existing one itself, a missing one through
     * its nearest existing parent), else onDenied.
     */
    public static void requestAccess(Activity activity, SafResultCallback callback, File... files) {
        for (File file : files) {
            if (!isWritable(file)) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    private static boolean isWritable(File file) {
        File f = file == null ? null : file.getAbsoluteFile();
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f != null && f.canWrite();
    }
}
