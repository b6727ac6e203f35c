/*
 * Immutable wrapper around one public final boolean set at construction.
 */
package unnamed;

/**
 * final Flag类，在实例化后不允许修改
 */
public class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
