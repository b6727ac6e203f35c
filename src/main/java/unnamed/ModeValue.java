/*
 * A raw ValueHolder subtype that defines TYPE_NONE (0) and TYPE_SOME (1) as type codes and passes
 * its constructors straight through.
 */
package unnamed;

/**
 * 公用值
 */
public class ModeValue extends ValueHolder {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SOME = 1;

    public ModeValue() {
    }

    public ModeValue(int type) {
        super(type);
    }

    public ModeValue(int type, Object value) {
        super(type, value);
    }
}
