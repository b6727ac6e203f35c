/*
 * StatefulData of StringPair items, whose constructors only forward a type and an optional first
 * item to the superclass.
 */
package unnamed;

import com.telmeno.core.base.common.StatefulData;

public class PairList extends StatefulData<StringPair> {

    public static final int DEFAULT_TYPE = 0;

    public PairList() {
    }

    public PairList(int type) {
        super(type);
    }

    public PairList(int type, StringPair first) {
        super(type, first);
    }
}
