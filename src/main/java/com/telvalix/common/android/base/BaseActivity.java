/*
 * Base activity that pages extend to get a fixed setup sequence, status-bar styling, one shared
 * progress dialog and toast helpers. Subclasses supply the layout and override only the hooks they
 * need, and onCreate drives those hooks in order. Page parameters travel as one BaseBundleData
 * under a fixed Intent key.
 */
package com.telvalix.common.android.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * 基类Activity
 * onCreate 中依次：状态栏 → setContentView(getLayoutId()) → ButterKnife 绑定 →
 * initData → initView → initPresenter → initLiveEventBus → initRequest。
 * getLayoutId() 返回 0 时只做状态栏设置（例如页面在 getLayoutId 中已 finish）。
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * 状态栏样式
     */
    public enum StatusBarType {
        /**
         * 使用主题默认的状态栏
         */
        NORMAL,
        /**
         * 透明状态栏
         */
        TRANSPARENT
    }

    protected final String TAG = getClass().getSimpleName();

    /**
     * 当前页面，供内部类/匿名类使用
     */
    protected AppCompatActivity thisActivity = this;

    /**
     * Created on first use and reused by every later showProgress, so a page shows at most one
     * dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout check, so the status bar is styled even when getLayoutId returns
        // 0.
        initStatusBar();

        int layoutId = getLayoutId();
        // With 0 nothing else runs: there is no binding and none of the init hooks, so a page that
        // finishes itself here skips all setup.
        if (layoutId == 0) {
            return;
        }
        setContentView(layoutId);
        if (getStatusBarType() == StatusBarType.TRANSPARENT) {
            // 透明状态栏下内容根布局让出状态栏高度，避免标题栏被遮挡
            View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(true);
            }
        }
        // Binding must come after setContentView, because ButterKnife looks up views in the layout
        // just set.
        ButterKnife.bind(this);

        initData();
        initView(savedInstanceState);
        initPresenter();
        initLiveEventBus();
        initRequest();
    }

    /**
     * 布局id，返回 0 表示不设置布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件（已完成 ButterKnife 绑定）
     */
    protected abstract void initView(Bundle savedInstanceState);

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
     * 首次请求数据，在 onCreate 的最后调用
     */
    protected void initRequest() {
    }

    /**
     * 状态栏样式，默认使用主题的状态栏
     */
    public StatusBarType getStatusBarType() {
        return StatusBarType.NORMAL;
    }

    /**
     * 状态栏文字/图标是否为深色（浅色背景时用深色），默认深色
     */
    public boolean getStatusBarThemeMode() {
        return true;
    }

    private void initStatusBar() {
        Window window = getWindow();
        if (getStatusBarType() == StatusBarType.TRANSPARENT) {
            // Clearing the translucent flag and drawing the system bar backgrounds lets
            // setStatusBarColor take effect. The layout flags let content extend under the bar
            // while keeping insets stable.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Applied for both bar types, so the icon colour follows getStatusBarThemeMode on every
        // page.
        setStatusBarThemeMode(getStatusBarThemeMode());
    }

    /**
     * 设置状态栏文字/图标颜色
     *
     * @param isDark true 深色，false 浅色
     */
    public void setStatusBarThemeMode(boolean isDark) {
        // The light-status-bar flag exists only from Android 6.0 (API 23), so on older versions
        // the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 把页面参数放进 Intent
     */
    public static void setBundleData(Intent intent, BaseBundleData bundleData) {
        intent.putExtra(BaseBundleData.BASE_BUNDLE_DATA, bundleData);
    }

    /**
     * 取出启动本页面时传入的参数，没有时返回 null
     */
    public BaseBundleData getBundleData() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        // A different Serializable stored under the same key makes this cast throw
        // ClassCastException.
        return (BaseBundleData) intent.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
    }

    /**
     * null 转为空字符串
     */
    public String getValue(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the framework has handled the result and routes every result to the
        // activityResult hook, so subclasses override that hook instead.
        activityResult(requestCode, resultCode, data);
    }

    /**
     * 页面返回结果
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void showProgress() {
        showProgress("加载中...");
    }

    @Override
    public void showProgress(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Outside touches do not dismiss it; back still can, because cancelable stays at its
            // default.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The message is updated even when the dialog is already showing, so repeated calls only
        // change its text.
        mProgressDialog.setMessage(msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showErrorMessage(String errorCode) {
        showShortToast(errorCode);
    }

    @Override
    public void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private void showToast(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // runOnUiThread lets background threads call the toast helpers, and the application
        // context keeps the toast from holding this activity.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, duration).show());
    }

    @Override
    protected void onDestroy() {
        // Dismissing first avoids leaking the window of a dialog that is still showing when the
        // activity is destroyed.
        hideProgress();
        super.onDestroy();
    }
}
