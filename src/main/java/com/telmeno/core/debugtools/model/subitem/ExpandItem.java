/*
 * Pairs a display title with a typed payload T that the option hands over when it is chosen.
 */
package com.telmeno.core.debugtools.model.subitem;

/**
 * 切换条目里的一个选项：显示的标题和选中时交出的数据。
 */
public interface ExpandItem<T> {
    String showTitle();

    T data();
}
