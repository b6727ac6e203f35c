/*
 * Callback with three outcomes: ready, a string result, or an error message.
 */
package unnamed;

public interface ReadyResultCallback {
    void onReady();
    void onResult(String result);
    void onError(String msg);
}
