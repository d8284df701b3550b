// Stand-in for a runtime permission library, which is not served here: checks the permissions
// and, for those still missing, asks through PermissionActivity.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: {@code PermissionRequest.with(context)}, fill in the builder, then {@code check()}.
 */
public final class PermissionRequest {

    /** Intent extra of PermissionActivity holding the permissions to ask for. */
    public static final String EXTRA_PERMISSIONS = "unnamed.permissions";

    /** Callback of the request PermissionActivity is handling; one request at a time. */
    static PermissionCallback pendingCallback;

    private PermissionRequest() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public PermissionCallback callback;
        /** Shown as a toast before the system dialog; may be null. */
        public String message;
        public String[] permissions;

        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Calls onGranted at once when nothing is missing, else starts PermissionActivity to ask
         * for the missing permissions; the callback is told from there.
         */
        public void check() {
            List<String> missing = new ArrayList<>();
            if (permissions != null) {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
            if (missing.isEmpty()) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
            if (message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            pendingCallback = callback;
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra(EXTRA_PERMISSIONS, missing.toArray(new String[0]));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
