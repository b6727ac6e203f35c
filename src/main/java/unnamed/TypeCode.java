/*
 * Code-only event built on raw BaseEvent; TYPE_ONE to TYPE_THREE are the codes 1 to 3.
 */
package unnamed;

import com.telmeno.core.base.common.BaseEvent;

public class TypeCode extends BaseEvent {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public TypeCode(int code) {
        super(code);
    }
}
