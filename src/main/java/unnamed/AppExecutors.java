/*
 * Lazily creates one shared instance that holds a Handler bound to the main looper, so
 * runOnMainThread queues any Task to run later on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class AppExecutors {
    private static AppExecutors instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public void runOnMainThread(Task task) {
        mainHandler.post(task);
    }

    public interface Task extends Runnable {
    }
}
