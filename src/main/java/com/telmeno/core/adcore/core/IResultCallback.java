package com.telmeno.core.adcore.core;

/** the same callback as {@link ResultCallback}, under the name its first-commit users give it */
public interface IResultCallback<T> extends ResultCallback<T> {
}
