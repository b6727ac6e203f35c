/*
 * Wraps one value in a final field set once by the constructor.
 */
package com.telmeno.core.base.common;

/**
 * 携带一个参数的事件
 */
public class ParamHolder<T> {

    protected final T data;

    public ParamHolder(T data) {
        this.data = data;
    }
}
