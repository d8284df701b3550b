/*
 * Receives a loaded result; LoadSavedFilesTask calls it on the main thread.
 */
package unnamed;

public interface OnDataLoadedListener<T> {
    void onDataLoaded(T data);
}
