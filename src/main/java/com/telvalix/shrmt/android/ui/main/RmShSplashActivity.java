/*
 * Shows the launch screen, may follow it with a splash ad, then opens MainActivity and finishes.
 * initView starts a 3000 ms timer. onDataArriveds takes the splash entity and loads its image with
 * Glide into mDrawable. When the timer fires, a loaded image is shown for another 3000 ms with a
 * close button; otherwise MainActivity opens at once. Both timers and the close button end in
 * startMainActivity, which first disposes the pending timer so that timer does not open
 * MainActivity a second time.
 */
package com.telvalix.shrmt.android.ui.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.entity.JumpEntity;
import com.telvalix.common.entity.SplashImageEntity;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;
import com.telvalix.common.widget.banner.XBannerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;

import io.reactivex.disposables.Disposable;

public class RmShSplashActivity extends BaseActivity implements IRmShSplashView {

    @BindView(R.id.btn_click_close)
    Button mBtnClickClose;
    @BindView(R.id.iv_splash)
    ImageView mImageView;
    @BindView(R.id.xBannerView)
    XBannerView mXBannerView;
    @BindView(R.id.iv_splash_bg)
    ImageView mIvSplashBg;
    /**
     * Holds one pending timer at a time. The first timer is replaced by the ad timer in loadImages
     * only after it has fired and been disposed.
     */
    private Disposable mDisposable;
    /**
     * Set only by the Glide callback. For example, an image ready at 2500 ms is shown at 3000 ms,
     * and MainActivity opens near 6000 ms; an image ready at 3500 ms comes too late, and
     * MainActivity opens at 3000 ms.
     */
    private Drawable mDrawable;
    private SplashImageEntity splashImageEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return false;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    /**
     * When this activity is not the task root and a launcher MAIN intent started it, the app
     * already has a task. The splash then finishes itself and returns 0 instead of a layout. Any
     * other start, including other intents to a non-root splash, gets the splash layout.
     */
    @Override
    public int getLayoutId() {
        //解决闪屏页被重复操作的问题
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return 0;
                }
            }
        }
        return R.layout.rmsh_activity_main_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //定时启动
        mDisposable = RxjavaUtis.timer(3000, aLong -> {
            // The fired timer is disposed before the choice, which depends only on whether the
            // image arrived within the 3000 ms.
            dispose();
            if (mDrawable != null) {
                loadImages();
            } else {
                startMainActivity();
            }
        });
    }

    @Override
    protected void initPresenter() {
        new RmShSplashPresenter(this, getLifecycle());
    }

    @OnClick(R.id.btn_click_close)
    void onCloseClick() {
        startMainActivity();
    }

    /**
     * 启动闪屏广告
     */
    private void loadImages() {
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageDrawable(mDrawable);
        mIvSplashBg.setVisibility(View.GONE);
        mBtnClickClose.setVisibility(View.VISIBLE);

        mDisposable = RxjavaUtis.timer(3000, aLong -> startMainActivity());
    }

    @Override
    public void onDataArriveds(SplashImageEntity imageEntity) {
        // The entity is stored before the image load starts, so whenever mDrawable is set, an
        // entity is already here for onJump.
        splashImageEntity = imageEntity;
        LogUtils.i(TAG, GsonUtils.toJson(imageEntity));
        // A blank URL loads nothing and leaves mDrawable null, so the first timer goes straight to
        // MainActivity. Glide uses the application context, so the load is not tied to this
        // activity's lifecycle.
        if (StringUtils.isNotBlank(imageEntity.getUrl())) {
            Glide.with(ApplicationHolder.getContext())
                    .load(imageEntity.getUrl()).into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mDrawable = resource;
                }
            });
        }
    }

    @OnClick(R.id.iv_splash)
    public void onSplashClicked() {
        //点击闪屏图片跳转
        onJump(splashImageEntity);
    }

    /**
     * 闪屏页跳转
     *
     * @param imageEntity
     */
    private void onJump(SplashImageEntity imageEntity) {
        // Without jump data nothing happens, and the splash stays until its timer runs.
        JumpEntity jumpEntity = imageEntity.getData();
        LogUtils.i(TAG, GsonUtils.toJson(jumpEntity));
        if (jumpEntity != null) {
            // MainActivity starts first, so the target page opens above it. paramType 1 and 3 open
            // the web view with true and 6 with false. 4 opens video details and 5 opens picture
            // details by content id, and 2 opens the special page. Any other type opens only
            // MainActivity.
            startMainActivity();
            if ("1".equals(imageEntity.getParamType())) {
                WebViewActivityUtils.startWebViewActivity(this, jumpEntity.getUrl(), true);
            } else if ("3".equals(imageEntity.getParamType())) {
                WebViewActivityUtils.startWebViewActivity(this, jumpEntity.getUrl(), true);
            } else if ("6".equals(imageEntity.getParamType())) {
                WebViewActivityUtils.startWebViewActivity(this, jumpEntity.getUrl(), false);
            } else if ("4".equals(imageEntity.getParamType())) {
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(this, jumpEntity.getContentId());
            } else if ("5".equals(imageEntity.getParamType())) {
                RmShPictureDetailsActivity.startRmShPictureDetailsActivity(this, jumpEntity.getContentId());
            } else if ("2".equals(imageEntity.getParamType())) {
                RmShHomeSpecialActivity.startRmShHomeSpecialActivity(this, jumpEntity.getSubChannelId(), jumpEntity.getChannelName(), jumpEntity.getTxt(), jumpEntity.getTitleImageUrl());
            }
        }
    }

    /**
     * 启动主页面
     */
    private void startMainActivity() {
        // finish removes the splash, so going back from MainActivity does not return here.
        dispose();
        ActivityUtils.startActivity(this, MainActivity.class);
        finish();
    }

    /**
     * 取消定时任务
     */
    private void dispose() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        // A splash left during its wait starts nothing later.
        dispose();
        super.onDestroy();
    }

}
