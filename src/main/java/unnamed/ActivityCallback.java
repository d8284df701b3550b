package unnamed;

/**
 * Held by BaseActivity through setCallback and clearCallback.
 */
public interface ActivityCallback {
}
