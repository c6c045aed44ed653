/*
 * Banner carousel built in code: a full-size ViewPager plus a row of indicator dots at the bottom.
 * setPages copies the data, installs a fresh adapter that asks the holder creator for a view per
 * page, and rebuilds one dot per item. start arms a self-reposting Runnable on a main-thread
 * Handler that advances one page per interval. Touch, attach and detach only cancel or re-arm that
 * Runnable, while mIsAutoPlay records whether playback is wanted. Page selection, from a swipe or
 * from a tick, repaints the dots through the pager's change listener.
 */
package com.telvalix.common.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvalix.common.widget.banner.holder.XHolderCreator;
import com.telvalix.common.widget.banner.holder.XViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 * <p>
 * 一个 ViewPager 显示各页（页面由 XHolderCreator 创建的 ViewHolder 生成并绑定），底部一排指示点。
 * 可轮播时 start() 后每隔 mDelayedTime 毫秒翻到下一页，最后一页之后回到第一页；手指按住时暂停。
 * 页码即数据的位置（0 起），页面变化监听与点击监听拿到的都是它。
 */
public class MZBannerView<T> extends RelativeLayout {
    /** 是否轮播（子类按页数调整） */
    protected boolean mIsCanLoop = true;
    /** 是否显示指示点 */
    protected boolean mBannerIsShowIndicator = true;

    /**
     * Created in initView and never replaced, so every method can use it after construction.
     */
    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    /**
     * One ImageView per data item, in page order. buildIndicators rebuilds the list and
     * updateIndicators paints it.
     */
    private final List<ImageView> mIndicators = new ArrayList<>();
    /**
     * Own copy of the page data. Changes to the caller's list do not reach the pager until
     * setPages is called again.
     */
    private final List<T> mDatas = new ArrayList<>();
    private XHolderCreator<? extends XViewHolder<T>> mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    private int mDelayedTime = 3000;
    /**
     * A value of 0, the default, means no image was set, and updateIndicators draws the built-in
     * dot for that state.
     */
    private int mIndicatorSelectedRes;
    private int mIndicatorNormalRes;
    /**
     * Read only in initView during construction, so its value at that point decides where the dot
     * row is placed.
     */
    private IndicatorAlign mIndicatorAlign = IndicatorAlign.CENTER;
    /**
     * True from a start call with looping allowed and more than one page until pause. The touch
     * and attach handlers re-arm the timer only while it holds.
     */
    private boolean mIsAutoPlay;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            // Ends the repost chain once playback is paused or fewer than two pages remain.
            if (!mIsAutoPlay || count < 2) {
                return;
            }
            // Traced with 3 pages: from page 2, next is 0, and setCurrentItem(0, false) jumps back
            // without animation; from page 0 or 1, next is 1 or 2 and the pager scrolls smoothly.
            int next = (mViewPager.getCurrentItem() + 1) % count;
            mViewPager.setCurrentItem(next, next != 0);
            // Reposting itself keeps the loop going until removeCallbacks or a false mIsAutoPlay
            // ends it.
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        super(context);
        initView(context);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mViewPager = new ViewPager(context);
        // A generated id lets the pager save and restore its state, which Android does only for
        // views that have an id.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(mIndicatorAlign == IndicatorAlign.LEFT ? ALIGN_PARENT_LEFT
                : mIndicatorAlign == IndicatorAlign.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        params.setMargins(dp(10), 0, dp(10), dp(8));
        addView(mIndicatorContainer, params);
    }

    /**
     * 设置页面数据和页面的创建者；null 视为没有页面。会先暂停轮播，回到第一页
     */
    public void setPages(List<T> datas, XHolderCreator<? extends XViewHolder<T>> holderCreator) {
        // Pausing first keeps a pending tick from advancing over the new data. The caller must
        // call start again to resume playback.
        pause();
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mHolderCreator = holderCreator;
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Runs after setAdapter, so the selected dot follows the new adapter's current item.
        buildIndicators();
    }

    /**
     * 开始轮播（可轮播且多于一页时）
     */
    public void start() {
        // Clearing any pending tick first means repeated start calls leave a single chain, instead
        // of several chains each advancing the page.
        mHandler.removeCallbacks(mLoopRunnable);
        mIsAutoPlay = mIsCanLoop && mDatas.size() > 1;
        if (mIsAutoPlay) {
            mHandler.postDelayed(mLoopRunnable, mDelayedTime);
        }
    }

    /**
     * 暂停轮播
     */
    public void pause() {
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /**
     * Enabling looping here does not start playback; start is still needed.
     */
    public void setCanLoop(boolean canLoop) {
        mIsCanLoop = canLoop;
        if (!canLoop) {
            pause();
        }
    }

    /**
     * 轮播间隔（毫秒）
     */
    public void setDelayedTime(int delayedTime) {
        // Only later posts use the new value; a tick that is already pending keeps the old delay.
        mDelayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        mBannerIsShowIndicator = visible;
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 指示点图片
     *
     * @param selectedRes 当前页的指示点
     * @param normalRes   其他页的指示点
     */
    public void setIndicatorRes(int selectedRes, int normalRes) {
        mIndicatorSelectedRes = selectedRes;
        mIndicatorNormalRes = normalRes;
        // Repaints at once, so the new images show without waiting for a page change.
        updateIndicators(mViewPager.getCurrentItem());
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时不翻页，松开后继续
        switch (ev.getActionMasked()) {
            // dispatchTouchEvent sees every touch before the children do. A press cancels the
            // pending tick but leaves mIsAutoPlay set.
            case MotionEvent.ACTION_DOWN:
                if (mIsAutoPlay) {
                    mHandler.removeCallbacks(mLoopRunnable);
                }
                break;
            // On release or cancel, a full interval starts again from that moment.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsAutoPlay) {
                    mHandler.removeCallbacks(mLoopRunnable);
                    mHandler.postDelayed(mLoopRunnable, mDelayedTime);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms the timer after reattach when playback was running before detach.
        if (mIsAutoPlay) {
            mHandler.removeCallbacks(mLoopRunnable);
            mHandler.postDelayed(mLoopRunnable, mDelayedTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时停止计时，mIsAutoPlay 保留，回到窗口时继续
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView indicator = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(3), 0, dp(3), 0);
            mIndicatorContainer.addView(indicator, params);
            mIndicators.add(indicator);
        }
        updateIndicators(mViewPager.getCurrentItem());
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < mIndicators.size(); i++) {
            boolean selected = i == position;
            int res = selected ? mIndicatorSelectedRes : mIndicatorNormalRes;
            // A resource id of 0 falls back to the generated dot. Drawables are fetched again on
            // every update, so no dot shares one Drawable object.
            Drawable drawable = res != 0 ? ContextCompat.getDrawable(getContext(), res) : defaultIndicator(selected);
            mIndicators.get(i).setImageDrawable(drawable);
        }
    }

    /**
     * 没有设置指示点图片时：白色圆点，其他页为半透明
     */
    private Drawable defaultIndicator(boolean selected) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? 0xFFFFFFFF : 0x80FFFFFF);
        // setSize gives the oval an intrinsic size, so a WRAP_CONTENT ImageView measures 6dp
        // square.
        dot.setSize(dp(6), dp(6));
        return dot;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One pager page per data item, with no repeated pages; wrap-around comes only from
            // the modulo in the loop Runnable.
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object here is the FrameLayout wrapper that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder is made for every page instance, and mHolderCreator must be set
            // whenever the data list is not empty.
            XViewHolder<T> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(getContext());
            // The pager position is used directly as the data index, and holders receive that same
            // index.
            holder.onBind(getContext(), position, mDatas.get(position));
            view.setOnClickListener(v -> {
                if (mBannerPageClickListener != null) {
                    mBannerPageClickListener.onPageClick(v, position);
                }
            });
            // 页面放进一层 FrameLayout，页面自带的 FrameLayout 布局参数（如左右边距）才会生效
            FrameLayout page = new FrameLayout(getContext());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only FrameLayout params are reused. Any other params, or none, are replaced with
            // MATCH_PARENT in both directions.
            if (params instanceof FrameLayout.LayoutParams) {
                page.addView(view, params);
            } else {
                page.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            container.addView(page);
            // Returning the wrapper makes it the key that isViewFromObject and destroyItem compare
            // and remove.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 页面点击监听
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /**
     * 指示点的位置
     */
    public enum IndicatorAlign {
        LEFT,
        CENTER,
        RIGHT
    }
}
