/*
 * Unlike BaseEvent, its fields are not final; the no-argument constructor leaves state at 0 and
 * data null.
 */
package com.telmeno.core.base.common;

/**
 * 带状态的事件：状态与数据
 */
public class StatefulData<T> {

    protected int state;
    protected T data;

    public StatefulData() {
    }

    public StatefulData(int state) {
        this.state = state;
    }

    public StatefulData(int state, T data) {
        this.state = state;
        this.data = data;
    }
}
