/*
 * Base fragment with the same hook sequence as BaseActivity, plus a lazy first request that fires
 * once per view, when the view is ready and visible to the user. Progress and toast calls are
 * forwarded to the hosting BaseActivity and dropped when there is none. Two flags track whether
 * the view is set up and whether the request is still due, and onDestroyView resets both.
 */
package com.telvalix.common.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类Fragment
 * 视图创建后依次：ButterKnife 绑定 → initData → initView → initPresenter → initLiveEventBus；
 * 视图已建好且对用户可见时（ViewPager 中切到该页），只调用一次 initRequest（懒加载）。
 * 子类若已自行请求，可在 initPresenter 中把 isInitRequest 置为 false 跳过懒加载。
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    protected final String TAG = getClass().getSimpleName();

    /**
     * 所在的 Activity，onAttach 时赋值
     */
    protected Activity mActivity;

    /**
     * 视图是否已创建并初始化完成
     */
    protected boolean isViewInitialized;

    /**
     * 是否还需要懒加载（首次可见时调用 initRequest）
     */
    protected boolean isInitRequest = true;

    /**
     * Kept so that onDestroyView can release the bound views.
     */
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            // With 0 the base Fragment decides the view, so no layout is inflated here.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);

        initData();
        initView(view, savedInstanceState);
        initPresenter();
        initLiveEventBus();

        // Set only after all init hooks, so initRequest never runs before the presenter is set up.
        isViewInitialized = true;
        // Needed for fragments that are already visible when the view is made; getUserVisibleHint
        // defaults to true, so a fragment outside a ViewPager requests right here.
        lazyRequest();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager can set the hint before the view exists; the isViewInitialized check then
        // defers the request until onViewCreated.
        lazyRequest();
    }

    /**
     * 视图已初始化、对用户可见且还没请求过时，请求一次
     */
    private void lazyRequest() {
        if (isInitRequest && isViewInitialized && getUserVisibleHint()) {
            // Cleared before the call, so a hint change made inside initRequest cannot trigger a
            // second request. Trace: the hint is true at creation, so the request runs once; a
            // later change to false and back to true finds isInitRequest false and does nothing.
            isInitRequest = false;
            initRequest();
        }
    }

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件（已完成 ButterKnife 绑定）
     */
    protected abstract void initView(View rootView, Bundle savedInstanceState);

    /**
     * 初始化数据（页面参数等），在 initView 之前调用
     */
    protected void initData() {
    }

    /**
     * 初始化 Presenter，在 initView 之后调用
     */
    protected void initPresenter() {
    }

    /**
     * 注册事件总线，在 initPresenter 之后调用
     */
    protected void initLiveEventBus() {
    }

    /**
     * 懒加载：视图建好后第一次对用户可见时调用
     */
    protected void initRequest() {
    }

    /**
     * 取出 arguments 中的页面参数，没有时返回 null
     */
    public BaseBundleData getBundleData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        // Throws ClassCastException if a different Serializable is stored under the key.
        return (BaseBundleData) arguments.getSerializable(BaseBundleData.BASE_BUNDLE_DATA);
    }

    /**
     * null 转为空字符串
     */
    public String getValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * 设置所在页面状态栏文字/图标颜色
     */
    public void setStatusBarThemeMode(boolean isDark) {
        // Does nothing while detached or when the host is another activity type.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setStatusBarThemeMode(isDark);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResult(requestCode, resultCode, data);
    }

    /**
     * 页面返回结果
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 进度与提示交给宿主 BaseActivity
     */
    private BaseActivity host() {
        // Null while detached or under a non-BaseActivity host; in that case every forwarding
        // method below silently does nothing.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    @Override
    public void showProgress() {
        if (host() != null) {
            host().showProgress();
        }
    }

    @Override
    public void showProgress(String msg) {
        if (host() != null) {
            host().showProgress(msg);
        }
    }

    @Override
    public void hideProgress() {
        if (host() != null) {
            host().hideProgress();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Both kinds of message end up as a short toast shown through the host.
        showShortToast(msg);
    }

    @Override
    public void showErrorMessage(String errorCode) {
        showShortToast(errorCode);
    }

    @Override
    public void showShortToast(String msg) {
        if (host() != null) {
            host().showShortToast(msg);
        }
    }

    @Override
    public void showLongToast(String msg) {
        if (host() != null) {
            host().showLongToast(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With this false, a visibility change while the view is gone cannot call initRequest.
        isViewInitialized = false;
        // 视图重建后需重新加载
        isInitRequest = true;
        if (mUnbinder != null) {
            // Unbinding clears the bound view fields so the destroyed view is not retained, and
            // nulling the field prevents a second unbind.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
