/*
 * Static helpers over LiveEventBus that carry LiveEventBusData on string-keyed channels. The
 * activity and fragment helpers fix the key to ACTIVITY_KEY or FRAGMENT_KEY, and the general
 * methods take any key. A receiver only sees posts made with the same key it registered under.
 */
package com.telvalix.common.utils.eventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class LiveEventBusUtils {


    /**
     * Both shortcuts register on a fixed channel, so every activity observer sees every activity
     * post; receivers must tell events apart from the LiveEventBusData itself.
     */
    public static void registerActivityLiveEventBus(LifecycleOwner lifecycleOwner, Observer<LiveEventBusData> receiver) {
        registerLiveEventBus(LiveEventBusStrKey.ACTIVITY_KEY, lifecycleOwner, receiver);
    }

    public static void registerFragmentLiveEventBus(LifecycleOwner lifecycleOwner, Observer<LiveEventBusData> receiver) {
        registerLiveEventBus(LiveEventBusStrKey.FRAGMENT_KEY, lifecycleOwner, receiver);
    }

    public static void postActivityLiveEventBus(LiveEventBusData liveEventBusData) {
        postLiveEventBus(LiveEventBusStrKey.ACTIVITY_KEY, liveEventBusData);
    }

    public static void postFragmentLiveEventBus(LiveEventBusData liveEventBusData) {
        postLiveEventBus(LiveEventBusStrKey.FRAGMENT_KEY, liveEventBusData);
    }

    /**
     * The value is posted rather than set, so observers get it later on the main thread, not
     * inside this call.
     */
    public static void postLiveEventBus(String eventKey, LiveEventBusData liveEventBusData) {
        LiveEventBus.get().with(eventKey).postValue(liveEventBusData);
    }

    /**
     * Bound to the owner's lifecycle, so the observer is detached when the owner is destroyed and
     * needs no manual unregister.
     */
    public static void registerLiveEventBus(String eventKey, LifecycleOwner lifecycleOwner, Observer<LiveEventBusData> receiver) {
        LiveEventBus.get().with(eventKey, LiveEventBusData.class).observe(lifecycleOwner, receiver);
    }


    /**
     *  永久注册
     * @param eventKey
     * @param receiver
     */
    public static void registerLiveEventBus(String eventKey, Observer<LiveEventBusData> receiver) {
        // Stays registered until unregisterLiveEventBus is called with this same key and observer
        // instance.
        LiveEventBus.get().with(eventKey, LiveEventBusData.class).observeForever(receiver);
    }

    /**
     * Removal only works if the key matches the one used at registration; an observer registered
     * under another key is not touched.
     */
    public static void unregisterLiveEventBus(String eventKey, Observer receiver) {
        LiveEventBus.get().with(eventKey, LiveEventBusData.class).removeObserver(receiver);
    }
}
