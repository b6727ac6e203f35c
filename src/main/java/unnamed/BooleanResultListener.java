/*
 * Callback that gets only whether an operation succeeded, with no further detail.
 */
package unnamed;

public interface BooleanResultListener {
    void onResult(boolean isSuccess);
}
