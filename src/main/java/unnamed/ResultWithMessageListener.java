/*
 * Callback that gets a success flag together with a message string when an operation finishes.
 */
package unnamed;

public interface ResultWithMessageListener {
    void onFinished(boolean isSuccess, String message);
}
