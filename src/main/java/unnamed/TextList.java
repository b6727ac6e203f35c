/*
 * Raw-typed StatefulData whose constructors forward a type and an optional String first item to
 * the superclass.
 */
package unnamed;

import com.telmeno.core.base.common.StatefulData;

public class TextList extends StatefulData {

    public static final int DEFAULT_TYPE = 0;

    public TextList() {
    }

    public TextList(int type) {
        super(type);
    }

    public TextList(int type, String first) {
        super(type, first);
    }
}
