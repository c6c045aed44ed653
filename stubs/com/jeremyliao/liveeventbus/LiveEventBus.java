/*
 * Stand-in for LiveEventBus 1.x (com.jeremyliao:live-event-bus, com.jeremyliao.liveeventbus.LiveEventBus),
 * which is not served in a version with this API. Only the members the project calls:
 * LiveEventBus.get().with(key[, type]) returning an Observable with postValue, observe(owner, observer),
 * observeForever and removeObserver.
 *
 * Behaviour: one channel per key (with(key) and with(key, type) share it). postValue may be called
 * from any thread; values are delivered on the main thread. An observer only receives values posted
 * after it was registered. observe(owner, ...) delivers while the owner is at least STARTED; a value
 * posted while the owner is not started is delivered (latest value only) when it starts again; the
 * observer is removed when the owner is destroyed. observeForever delivers always until removed.
 */
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, Channel<Object>> mChannels = new HashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    /**
     * The event channel of key, carrying values of type.
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> with(String key, Class<T> type) {
        synchronized (mChannels) {
            Channel<Object> channel = mChannels.get(key);
            if (channel == null) {
                channel = new Channel<>();
                mChannels.put(key, channel);
            }
            return (Observable<T>) channel;
        }
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    /**
     * One event channel.
     */
    public interface Observable<T> {

        /**
         * Sends value to the observers on the main thread; callable from any thread.
         */
        void postValue(T value);

        /**
         * Observes while owner is started, until owner is destroyed.
         */
        void observe(LifecycleOwner owner, Observer<T> observer);

        /**
         * Observes until removeObserver is called.
         */
        void observeForever(Observer<T> observer);

        void removeObserver(Observer<T> observer);
    }

    private final class Channel<T> implements Observable<T> {

        /**
         * Registered observers; touched on the main thread only.
         */
        private final List<Wrapper> mWrappers = new ArrayList<>();

        private T mValue;

        private int mVersion;

        @Override
        public void postValue(final T value) {
            mMainHandler.post(() -> dispatch(value));
        }

        private void dispatch(T value) {
            mValue = value;
            mVersion++;
            for (Wrapper wrapper : new ArrayList<>(mWrappers)) {
                if (mWrappers.contains(wrapper) && wrapper.isActive()) {
                    wrapper.deliver();
                }
            }
        }

        @Override
        public void observe(final LifecycleOwner owner, final Observer<T> observer) {
            runOnMain(() -> {
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || find(observer) != null) {
                    return;
                }
                final Wrapper wrapper = new Wrapper(observer, owner);
                mWrappers.add(wrapper);
                owner.getLifecycle().addObserver(wrapper);
            });
        }

        @Override
        public void observeForever(final Observer<T> observer) {
            runOnMain(() -> {
                if (find(observer) == null) {
                    mWrappers.add(new Wrapper(observer, null));
                }
            });
        }

        @Override
        public void removeObserver(final Observer<T> observer) {
            runOnMain(() -> {
                Wrapper wrapper = find(observer);
                if (wrapper != null) {
                    wrapper.detach();
                }
            });
        }

        private Wrapper find(Observer<T> observer) {
            for (Wrapper wrapper : mWrappers) {
                if (wrapper.mObserver == observer) {
                    return wrapper;
                }
            }
            return null;
        }

        /**
         * An observer with the last version it has seen; bound to an owner when mOwner is set.
         */
        private final class Wrapper implements GenericLifecycleObserver {

            private final Observer<T> mObserver;

            private final LifecycleOwner mOwner;

            private int mLastVersion = mVersion;

            Wrapper(Observer<T> observer, LifecycleOwner owner) {
                mObserver = observer;
                mOwner = owner;
            }

            boolean isActive() {
                return mOwner == null || mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
            }

            void deliver() {
                if (mLastVersion >= mVersion) {
                    return;
                }
                mLastVersion = mVersion;
                mObserver.onChanged(mValue);
            }

            void detach() {
                mWrappers.remove(this);
                if (mOwner != null) {
                    mOwner.getLifecycle().removeObserver(this);
                }
            }

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    detach();
                } else if (isActive() && mWrappers.contains(this)) {
                    deliver();
                }
            }
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
