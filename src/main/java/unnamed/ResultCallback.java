/*
 * Generic one-method callback that receives a result of type T.
 */
package unnamed;

public interface ResultCallback<T> {
    void onResult(T result);
}
