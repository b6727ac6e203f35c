/*
 * Linked action handler; handle returns true if this or a later handler takes the action.
 */
package unnamed;

import android.content.Context;

public interface ChainHandler {
    ChainHandler getNext();

    void setNext(ChainHandler handler);

    boolean handle(Context context, String action);
}
