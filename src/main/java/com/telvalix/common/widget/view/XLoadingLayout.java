/*
 * A loading overlay that shows a progress bar and loading text, then switches to a retry message
 * once a 3000 ms timer fires. Tapping the click area restores the spinner and text, posts a
 * LOADING_REFRESH event on the live event bus and restarts the timer. A LOADING_FINISH event on
 * the bus removes this layout from its parent. The view registers itself as a lifecycle observer
 * of the AppCompatActivity found by unwrapping its context, so the bus observer is unregistered at
 * ON_DESTROY. mDisposable holds the one running timer, and each restart disposes it before
 * replacing it.
 */
package com.telvalix.common.widget.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvalix.common.R;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class XLoadingLayout extends FrameLayout implements LifecycleObserver {
    private final static String TAG = XLoadingLayout.class.getSimpleName();

    /**
     * 当前布局控件
     * */
    private XLoadingLayout mXLoadingLayout;

    /**
     * The inflated content that init adds as this layout's only child.
     */
    private View mView;

    private TextView mValueLoading;

    private ProgressBar mProgressBar;

    /**
     * The pending timeout; null until the first finishLoading call.
     */
    private Disposable mDisposable;

    /**
     * Kept in a field so that onDestroy can unregister the same instance it registered.
     */
    private Observer<LiveEventBusData> mObserver;

    /**
     * This is created before the constructor body runs, but it reads mProgressBar and
     * mValueLoading only on a click, which comes after init has set them.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //显示加载状态
            mProgressBar.setVisibility(VISIBLE);
            //显示加载内容
            mValueLoading.setText("正在加载");
            //发送刷新事件
            LiveEventBusUtils.postLiveEventBus(LiveEventBusStrKey.LOADING_REFRESH, new LiveEventBusData.Builder().build());
            //超时后显示加载失败
            finishLoading();
        }
    };

    public XLoadingLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public XLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order of steps is: lifecycle registration, inflation, click wiring, bus registration,
     * first timer, then addView. The timer starts at once, so a load that never reports
     * LOADING_FINISH shows the retry text after 3000 ms.
     */
    private void init(Context context) {
        mXLoadingLayout = this;

        // When the context does not unwrap to an AppCompatActivity, no observer is added, and
        // onDestroy is then never called for this view.
        AppCompatActivity appCompatActivity = findActivity(context);
        if (appCompatActivity != null) {
            appCompatActivity.getLifecycle().addObserver(this);
        }

        // Inflated without a parent and added with addView, so it takes FrameLayout's default
        // params and fills this layout.
        mView = LayoutInflater.from(context).inflate(R.layout.common_widget_loading, null, false);
        View cl_click_loading = mView.findViewById(R.id.cl_click_loading);
        mProgressBar = mView.findViewById(R.id.progressBar);
        mValueLoading = mView.findViewById(R.id.tv_value_loading);
        cl_click_loading.setOnClickListener(mOnClickListener);

        initLiveEventBus();
        finishLoading();
        addView(mView);
    }

    private void initLiveEventBus() {
        mObserver = new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                //加载完成后，移除加载布局
                ViewParent parent = getParent();
                // A layout already removed has no parent and ignores further events. The key is
                // the same constant for every instance, so one finish event reaches the observer
                // of every registered instance.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mXLoadingLayout);
                }
            }
        };
        LiveEventBusUtils.registerLiveEventBus(LiveEventBusStrKey.LOADING_FINISH, mObserver);
    }

    /**
     * 超时调用接口
     */
    private void finishLoading() {
        // A timer still running from an earlier call is disposed before it is replaced.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // When the delay given to RxjavaUtis.timer has passed, the consumer swaps the spinner for
        // the retry text, which invites another click.
        mDisposable = RxjavaUtis.timer(3000L, new Consumer() {
            @Override
            public void accept(Object o) {
                //显示加载失败
                mProgressBar.setVisibility(GONE);
                mValueLoading.setText("网络不给力,点击屏幕重试");
                //切断通道
                mDisposable.dispose();
            }
        });
    }

    /**
     * Redirects later updates from the click listener and timer to the given view; the inflated
     * progress bar stays in the layout.
     */
    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void setValueLoading(TextView valueLoading) {
        mValueLoading = valueLoading;
    }

    /**
     * Called through the activity lifecycle, because init registered this view as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mObserver != null) {
            LiveEventBusUtils.unregisterLiveEventBus(LiveEventBusStrKey.LOADING_FINISH,mObserver);
        }
        LogUtils.d(TAG, "onDestroy");
    }

    /**
     * 获取当前attachView所在窗口的Activity
     */
    public static AppCompatActivity findActivity(Context context) {
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
