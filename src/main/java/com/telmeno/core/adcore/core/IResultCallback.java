package com.telmeno.core.adcore.core;

public interface IResultCallback<T> {
    void onResult(T result);
}
