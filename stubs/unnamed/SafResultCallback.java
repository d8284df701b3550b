// Stand-in for the storage-access library's result callback, which is not served here.
package unnamed;

/**
 * Told whether {@link com.quangtv.safaccess.SafAccess#requestAccess} may write the files.
 */
public interface SafResultCallback {
    void onGranted();

    default void onDenied() {
    }
}
