/*
 * Raw StatefulData subclass with three int constants, 1 to 3; its constructors pass the state and
 * optional data to the superclass.
 */
package unnamed;

import com.telmeno.core.base.common.StatefulData;

public class TypedStatus extends StatefulData {

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    public TypedStatus() {
    }

    public TypedStatus(int state) {
        super(state);
    }

    public TypedStatus(int state, Object data) {
        super(state, data);
    }
}
