/*
 * Immutable event that pairs an int type code with optional data; the one-argument constructor
 * leaves data null.
 */
package com.telmeno.core.base.common;

/**
 * 事件：类型码与数据
 */
public class BaseEvent<T> {

    protected final int what;
    protected final T data;

    public BaseEvent(int what) {
        this(what, null);
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }
}
