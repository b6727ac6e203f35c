/*
 * ValueHolder subtype with a single type constant, TYPE_ONE, equal to 1.
 */
package unnamed;

/**
 * 公用值
 */
public class OneValue extends ValueHolder {
    public static final int TYPE_ONE = 1;

    public OneValue(int type) {
        super(type);
    }
}
