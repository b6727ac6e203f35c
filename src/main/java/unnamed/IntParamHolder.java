/*
 * Wraps an Integer in ParamHolder and defines two named int type codes, 1 and 2.
 */
package unnamed;

import com.telmeno.core.base.common.ParamHolder;

public class IntParamHolder extends ParamHolder<Integer>{

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;

    public IntParamHolder(int data) {
        super(data);
    }
}
