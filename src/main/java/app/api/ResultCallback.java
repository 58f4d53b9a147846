/*
 * A single-method callback that receives one typed result.
 */
package app.api;

public interface ResultCallback<T> {
    void onResult(T data);
}
