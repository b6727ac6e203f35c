/*
 * Passes a state code and optional Object payload to StatefulData, and defines three int
 * constants, 0 to 2.
 */
package unnamed;

import com.telmeno.core.base.common.StatefulData;

public class TypedResult extends StatefulData<Object> {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public TypedResult(int state) {
        super(state);
    }
    public TypedResult(int state, Object data) {
        super(state, data);
    }
}
