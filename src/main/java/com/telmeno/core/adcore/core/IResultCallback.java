package com.telmeno.core.adcore.core;

/** the same callback as {@link ResultCallback}, under the name some callers use */
public interface IResultCallback<T> extends ResultCallback<T> {
}
