/*
 * Mutable pair of an int type code and a generic value, used as the base of several typed holders.
 * The one-argument constructor leaves the value null, and the no-argument one leaves type 0 and
 * value null.
 */
package unnamed;

/**
 * 公用值
 */
public class ValueHolder<T> {
    protected int type;
    protected T value;

    public ValueHolder() {
    }

    public ValueHolder(int type) {
        this(type, null);
    }

    public ValueHolder(int type, T value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
