/*
 * Holds only a public, mutable title string given at construction.
 */
package com.syvetor.business.activity;

/**
 * 标题栏设置: 返回 null 时不显示标题栏
 */
public class TitleBarOptions {

    public String title;

    public TitleBarOptions(String title) {
        this.title = title;
    }
}
