/*
 * Platform WebView with a builder that owns the view from the start: the builder's constructor
 * creates it, and the setters only record the container, layout params and indicator.
 * createNativeWeb applies the settings, attaches both views and ties load progress to the
 * indicator. A loadUrl made before createNativeWeb runs with default settings and no progress
 * display, so the chain's order matters.
 */
package com.github.zenreno.nativeweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.zenreno.progress.BaseIndicatorView;
import com.github.zenreno.progress.WebIndicator;
import com.github.zenreno.utils.X5WebViewUtils;

/**
 * The platform web view, built the same way as {@link com.github.zenreno.x5.X5WebView}:
 * {@code with(activity).setViewGroup(..).setWebViewLayoutParams(..).setBaseIndicatorView(..).createNativeWeb().loadUrl(..).build()}.
 * Links open inside the view, and the indicator follows the page's load progress.
 */
public class NativeWebView extends WebView {

    public NativeWebView(Context context) {
        super(context);
    }

    public static NativeWebBuilder with(Activity activity) {
        return new NativeWebBuilder(activity);
    }

    public static final class NativeWebBuilder {
        private final Activity activity;
        private final NativeWebView nativeWebView;
        private ViewGroup viewGroup;
        private ViewGroup.LayoutParams layoutParams;
        private BaseIndicatorView baseIndicatorView;

        /**
         * The view is created here with the activity as its context, so every later call acts on
         * this one instance.
         */
        public NativeWebBuilder(Activity activity) {
            this.activity = activity;
            this.nativeWebView = new NativeWebView(activity);
            // Matching the parent in both directions is the default, so setWebViewLayoutParams is
            // optional.
            this.layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public NativeWebBuilder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public NativeWebBuilder setWebViewLayoutParams(ViewGroup.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public NativeWebBuilder setBaseIndicatorView(BaseIndicatorView baseIndicatorView) {
            this.baseIndicatorView = baseIndicatorView;
            return this;
        }

        /**
         * Applies the settings, adds the web view and the indicator (a full-width, 3 dp WebIndicator when
         * none was given) to the view group, and sets the clients. Needs setViewGroup first.
         */
        @SuppressLint("SetJavaScriptEnabled")
        public NativeWebBuilder createNativeWeb() {
            WebSettings settings = nativeWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDefaultTextEncodingName("utf-8");

            // If setViewGroup was never called, viewGroup is null and this throws a
            // NullPointerException. The web view is added first, so the indicator is the later
            // child.
            viewGroup.addView(nativeWebView, layoutParams);
            if (baseIndicatorView != null) {
                // A caller's indicator is added without params, so addView keeps any layout params
                // it already holds (CoolIndicatorLayout sets its own) or takes the container's
                // defaults.
                viewGroup.addView(baseIndicatorView);
            } else {
                baseIndicatorView = new WebIndicator(activity);
                // For example, at density 2.75 the height is (int)(3 × 2.75 + 0.5) = 8 px.
                viewGroup.addView(baseIndicatorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        X5WebViewUtils.dp2px(activity, 3)));
            }
            // The indicator is captured once here, so a later setBaseIndicatorView call does not
            // change which indicator the progress drives.
            final BaseIndicatorView indicator = baseIndicatorView;
            nativeWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress 0 resets the indicator, 1 to 94 shows it and sets the value, and 95
                    // or more sets the value and hides it. So a page at 95 already hides the bar.
                    if (newProgress == 0) {
                        indicator.reset();
                    } else if (newProgress < 95) {
                        indicator.show();
                        indicator.setProgress(newProgress);
                    } else {
                        indicator.setProgress(newProgress);
                        indicator.hide();
                    }
                }
            });
            // With no WebViewClient the platform hands link clicks to another app. The default
            // client keeps them in this view.
            nativeWebView.setWebViewClient(new WebViewClient());
            return this;
        }

        public NativeWebBuilder loadUrl(String url) {
            // A null or empty URL is skipped, and the chain goes on.
            if (!TextUtils.isEmpty(url)) {
                nativeWebView.loadUrl(url);
            }
            return this;
        }

        /**
         * build does not check that createNativeWeb ran, and it returns the same instance on every
         * call.
         */
        public NativeWebView build() {
            return nativeWebView;
        }
    }
}
