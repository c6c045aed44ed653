/*
 * Presenter base that holds its page and, when given a Lifecycle, hooks into it through one
 * observer. The page can be an activity, a fragment or a view; getActivity finds the hosting
 * activity from whichever it is.
 */
package com.telvalix.common.android.base;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telvalix.common.utils.ActivityUtils;

/**
 * Presenter 基类，持有页面（View）。
 * 传入 Lifecycle 时跟随其生命周期：ON_CREATE 时回调 onCreate()，ON_DESTROY 时释放页面，
 * 之后 getView() 返回 null。
 */
public class BasePresenter<V extends IBaseView> {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Cleared on ON_DESTROY, so subclasses must null-check getView after that point.
     */
    private V mView;

    private final GenericLifecycleObserver mLifecycleObserver = new GenericLifecycleObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                onCreate();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself, so it gets no further events and the lifecycle no
                // longer keeps this presenter reachable.
                source.getLifecycle().removeObserver(this);
                mView = null;
            }
        }
    };

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        mView = view;
    }

    public BasePresenter(V view, Lifecycle lifecycle) {
        mView = view;
        // A null lifecycle is allowed; it just means no onCreate callback and no automatic
        // release.
        if (lifecycle != null) {
            lifecycle.addObserver(mLifecycleObserver);
        }
    }

    /**
     * 生命周期 ON_CREATE 时调用（仅构造时传入 Lifecycle 的 Presenter）
     */
    public void onCreate() {
    }

    /**
     * 页面，页面销毁后为 null
     */
    public V getView() {
        return mView;
    }

    /**
     * 页面所在的 Activity，取不到时为 null
     */
    public Activity getActivity() {
        if (mView instanceof Activity) {
            return (Activity) mView;
        }
        if (mView instanceof Fragment) {
            return ((Fragment) mView).getActivity();
        }
        // For a plain view, ActivityUtils is asked to find the activity from the view's context.
        if (mView instanceof View) {
            return ActivityUtils.findActivity(((View) mView).getContext());
        }
        return null;
    }
}
