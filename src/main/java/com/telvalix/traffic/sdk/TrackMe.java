/*
 * Holds one tracking event's parameters in insertion order, so query parameters are appended in
 * the order they were set. set with a null value removes the key, trySet fills only keys that are
 * absent, and toMap hands out a copy that callers may change freely.
 */
package com.telvalix.traffic.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次统计事件的参数集合(以查询参数的形式发送到统计地址)。
 */
public class TrackMe {
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public TrackMe set(String key, String value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return this;
    }

    public String get(String key) {
        return mParams.get(key);
    }

    /** 若尚未设置则设置(事件自身的值优先于统计器的默认值)。 */
    TrackMe trySet(String key, String value) {
        if (!mParams.containsKey(key)) {
            set(key, value);
        }
        return this;
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<>(mParams);
    }

    @Override
    public String toString() {
        return "TrackMe" + mParams;
    }
}
