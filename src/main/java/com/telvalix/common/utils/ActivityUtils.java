/*
 * Starts activities from a fragment or an activity, optionally passing a BaseBundleData payload
 * and optionally asking for a result, and finds the Activity behind a wrapped Context. Every start
 * overload builds an explicit intent through getIntent and hands it to the fragment or activity it
 * was given. The result of startActivityForResult is therefore delivered to whichever of the two
 * made the call. Fragment overloads use the fragment's host activity as the intent's context, so
 * they need the fragment to be attached.
 */
package com.telvalix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;

public class ActivityUtils {

    public static void startActivity(Fragment fragment, Class<?> aClass) {
        Intent intent = getIntent(fragment.getActivity(), aClass, null);
        fragment.startActivity(intent);
    }

    public static void startActivity(Fragment fragment, Class<?> aClass, BaseBundleData bundleData) {
        Intent intent = getIntent(fragment.getActivity(), aClass, bundleData);
        fragment.startActivity(intent);
    }

    public static void startActivityForResult(Fragment fragment, Class<?> aClass, int requestCode) {
        Intent intent = getIntent(fragment.getActivity(), aClass, null);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Class<?> aClass, BaseBundleData bundleData, int requestCode) {
        Intent intent = getIntent(fragment.getActivity(), aClass, bundleData);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Only this overload skips the call when activity is null; every other overload uses its
     * argument directly.
     */
    public static void startActivity(Activity activity, Class<?> aClass) {
        if (activity != null) {
            Intent intent = getIntent(activity, aClass, null);
            activity.startActivity(intent);
        }
    }

    public static void startActivity(Activity activity, Class<?> aClass, BaseBundleData bundleData) {
        Intent intent = getIntent(activity, aClass, bundleData);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> aClass, int requestCode) {
        Intent intent = getIntent(activity, aClass, null);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> aClass, BaseBundleData bundleData, int requestCode) {
        Intent intent = getIntent(activity, aClass, bundleData);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds an explicit intent for aClass; the payload is attached through
     * BaseActivity.setBundleData only when present, so null adds no extras here.
     */
    private static Intent getIntent(Activity activity, Class<?> aClass, BaseBundleData bundleData) {
        Intent intent = new Intent(activity, aClass);
        if (bundleData != null) {
            BaseActivity.setBundleData(intent, bundleData);
        }
        return intent;
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity. It returns null when
     * the chain ends in a context that is neither, for example at the innermost base of an
     * application context.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            return findActivity(wrapper.getBaseContext());
        }
        return null;
    }
}
