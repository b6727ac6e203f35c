/*
 * Immutable row produced by DebugChecker; all three fields are final and set once in the
 * constructor.
 */
package com.telmeno.core.debug.check;

/**
 * 一条检查结果或记录：标题、状态码和内容；状态为 Integer.MIN_VALUE 的是没有状态的说明（如一次检查的时间和页面）。
 */
public class CheckItem {
    public final String title;
    public final int status;
    public final String content;

    public CheckItem(String title, int status, String content) {
        this.title = title;
        this.status = status;
        this.content = content;
    }
}
