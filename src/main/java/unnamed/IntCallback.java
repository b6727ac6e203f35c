/*
 * A single-method callback that passes one int to its receiver.
 */
package unnamed;

/**
 * 带一个整数的回调
 */
public interface IntCallback {
    void accept(int value);
}
