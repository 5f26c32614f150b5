// Stands in for Tencent X5's ValueCallback (com.tencent.smtt.sdk): hands a value back to the page.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
