/*
 * Callback for loaded data; the empty default makes overriding optional.
 */
package com.telvalix.shrmt.android.interfaces;

public interface ILoadData<T> {
    default void loadComplete(T data){};
}
