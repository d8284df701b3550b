// Stand-in for the permission library's callback, which is not served here: told the outcome of
// a PermissionRequest.
package unnamed;

import java.util.List;

/**
 * Receives the result of {@link PermissionRequest.Builder#check()}.
 */
public interface PermissionCallback {
    /** Every requested permission is granted. */
    void onGranted();

    /** At least one permission was refused; the list holds the refused ones. */
    void onDenied(List<String> deniedPermissions);
}
