/*
 * A ValueHolder of strings that only forwards its two constructors to the parent class.
 */
package com.syvetor.business.push;

import unnamed.ValueHolder;

public class PushStringList extends ValueHolder<String> {

    public static final int DEFAULT_CAPACITY = 1;

    public PushStringList() {
        super();
    }

    public PushStringList(int initialCapacity) {
        super(initialCapacity);
    }

}
