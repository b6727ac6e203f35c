/*
 * Event carrying an integer code and a string message through BaseEvent.
 */
package unnamed;

import com.telmeno.core.base.common.BaseEvent;

public class CodedMessage extends BaseEvent<String> {
    public static final int TYPE_DEFAULT = 1;

    public CodedMessage(int code, String msg) {
        super(code, msg);
    }
}
