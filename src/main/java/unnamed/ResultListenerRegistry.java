/*
 * Lets callers register and unregister BooleanResultListener instances that receive success
 * results.
 */
package unnamed;

/**
 * 注册结果监听
 *
 */
public interface ResultListenerRegistry {

    void addListener(BooleanResultListener listener);

    void removeListener(BooleanResultListener listener);

}
