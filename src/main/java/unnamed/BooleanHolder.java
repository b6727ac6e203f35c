/*
 * Wraps one boolean fixed at construction and exposes it through a getter.
 */
package unnamed;

/**
 * 公用值
 */
public class BooleanHolder {
    private final boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
