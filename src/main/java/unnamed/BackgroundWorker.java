/*
 * A lazily created singleton around a single-thread executor, so runnables passed to execute run
 * one at a time in the order they were submitted, and a slow job delays every later one.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for short jobs off the main thread.
 */
public class BackgroundWorker {
    private static BackgroundWorker instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized BackgroundWorker getInstance() {
        if (instance == null) {
            instance = new BackgroundWorker();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
