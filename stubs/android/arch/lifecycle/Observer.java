/*
 * Stand-in for android.arch.lifecycle.Observer of the Architecture Components LiveData library
 * (android.arch.lifecycle:livedata-core 1.x), which is not served here. Only the callback the
 * project implements: onChanged(T).
 */
package android.arch.lifecycle;

import android.support.annotation.Nullable;

public interface Observer<T> {

    /**
     * Called with each delivered value.
     */
    void onChanged(@Nullable T t);
}
