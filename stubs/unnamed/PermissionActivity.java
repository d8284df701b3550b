// Stand-in for the permission library's invisible request screen, which is not served here:
// asks the system for the permissions PermissionRequest found missing.
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the permissions in its intent extra and reports the outcome to the pending callback.
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The request is still in flight from before the recreation.
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(PermissionRequest.EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            deliver(new ArrayList<String>());
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        deliver(denied);
    }

    private void deliver(List<String> denied) {
        PermissionCallback callback = PermissionRequest.pendingCallback;
        PermissionRequest.pendingCallback = null;
        if (callback != null) {
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
        }
        finish();
    }
}
