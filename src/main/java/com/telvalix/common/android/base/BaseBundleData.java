package com.telvalix.common.android.base;

import java.io.Serializable;

/**
 * 页面之间传递的参数基类。
 * Activity 通过 Intent extra、Fragment 通过 arguments，以 key "BASE_BUNDLE_DATA" 序列化传递，
 * 接收方用 getBundleData() 取回后强转为自己的子类。
 */
public class BaseBundleData implements Serializable {

    /**
     * Intent extra / Fragment arguments 中存放参数的 key
     */
    public static final String BASE_BUNDLE_DATA = "BASE_BUNDLE_DATA";
}
