/*
 * Shows a list of BannerBean items as a paging banner built on MZBannerView. init reads the styled
 * attributes once, at construction, into fields. setPages then either hides the view for an empty
 * list, or shows it, installs a click listener, decides on looping and the indicator, and hands
 * over a holder creator. Each BannerViewHolder reads those fields when it creates and binds a
 * page. onBind stores the item as the page view's tag, and the click listener reads it back from
 * there.
 */
package com.telvalix.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;
import com.telvalix.common.R;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.banner.holder.XHolderCreator;
import com.telvalix.common.widget.banner.holder.XViewHolder;

import java.util.List;

public class XBannerView extends MZBannerView<BannerBean> {
    private int mXBannerImgMargin;
    private int mxBannerFilletSize;
    private int mPlaceholderId;
    private boolean mXBannerIsShowTitle;
    private boolean mXBannerIsFillet;
    private ImageView.ScaleType mScaleType;
    private int mXBannerScaleType;

    private OnBannerListener mOnBannerListener;

    public XBannerView(Context context) {
        super(context);
        init(context, null);
    }

    public XBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MZBannerView);
        // The value is compared against ImageView.ScaleType ordinals below; if it matches none of
        // the eight listed, mScaleType stays null.
        mXBannerScaleType = typedArray.getInt(R.styleable.MZBannerView_xBannerScaleType, MZBannerView.IndicatorAlign.CENTER.ordinal());
        mXBannerIsShowTitle = typedArray.getBoolean(R.styleable.MZBannerView_xBannerIsShowTitle, false);
        mXBannerIsFillet = typedArray.getBoolean(R.styleable.MZBannerView_xBannerIsFillet, false);
        mXBannerImgMargin = typedArray.getDimensionPixelSize(R.styleable.MZBannerView_xBannerImgMargin, 0);
        // The fallback 5 is a raw pixel count. The result is the radius for both the title
        // background corners and the rounded image load.
        mxBannerFilletSize = typedArray.getDimensionPixelSize(R.styleable.MZBannerView_xBannerFilletSize, 5);

        // 0 when unset; the value is passed as is to GlideUtils as the placeholder.
        mPlaceholderId = typedArray.getResourceId(R.styleable.MZBannerView_placeholderId, 0);

        // 按ScaleType的序号把属性值映射为ScaleType
        if (mXBannerScaleType == ImageView.ScaleType.MATRIX.ordinal()) {
            mScaleType = ImageView.ScaleType.MATRIX;
        } else if (mXBannerScaleType == ImageView.ScaleType.FIT_XY.ordinal()) {
            mScaleType = ImageView.ScaleType.FIT_XY;
        } else if (mXBannerScaleType == ImageView.ScaleType.FIT_START.ordinal()) {
            mScaleType = ImageView.ScaleType.FIT_START;
        } else if (mXBannerScaleType == ImageView.ScaleType.FIT_CENTER.ordinal()) {
            mScaleType = ImageView.ScaleType.FIT_CENTER;
        } else if (mXBannerScaleType == ImageView.ScaleType.FIT_END.ordinal()) {
            mScaleType = ImageView.ScaleType.FIT_END;
        } else if (mXBannerScaleType == ImageView.ScaleType.CENTER.ordinal()) {
            mScaleType = ImageView.ScaleType.CENTER;
        } else if (mXBannerScaleType == ImageView.ScaleType.CENTER_CROP.ordinal()) {
            mScaleType = ImageView.ScaleType.CENTER_CROP;
        } else if (mXBannerScaleType == ImageView.ScaleType.CENTER_INSIDE.ordinal()) {
            mScaleType = ImageView.ScaleType.CENTER_INSIDE;
        }

        // Must come after every read, since the array goes back to the pool here.
        typedArray.recycle();
    }

    public void setPages(List<BannerBean> pageList) {

        // Uses 5000 as the value given to setDelayedTime.
        setPages(pageList, 5000);
    }

    public void setPages(List<BannerBean> pageList, int delayedTime) {
        // For a list CollectionUtils treats as empty, the banner is paused and hidden, and the
        // method returns before replacing pages, so earlier pages stay set.
        if (CollectionUtils.isEmpty(pageList)) {
            pause();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        setBannerPageClickListener(new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                BannerBean bannerBean = null;
                // The tag is the BannerBean that onBind stored. If the tag is anything else, the
                // listener still gets called, with a null bean.
                if (view.getTag() instanceof BannerBean) {
                    bannerBean = (BannerBean) view.getTag();
                }

                if (mOnBannerListener != null) {
                    mOnBannerListener.OnBannerClick(view, bannerBean, position);
                }
            }
        });

        setDelayedTime(delayedTime);
        // Looping and the indicator change only when the inherited mIsCanLoop is on. For example,
        // a one-page list turns looping off, hides the indicator and later pauses; a three-page
        // list loops and shows the indicator if mBannerIsShowIndicator is set.
        if (mIsCanLoop) {
            //页面数量大于1时才轮播
            if (isCanLoop(pageList)) {
                setCanLoop(true);
                setIndicatorVisible(mBannerIsShowIndicator);
            } else {
                setIndicatorVisible(false);
                setCanLoop(false);
            }
        }
        // Each call of the creator yields a fresh inner holder, which reads this view's fields at
        // creation and bind time.
        setPages(pageList, new XHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        // Runs after setPages so that start or pause acts on the new page list; uses the same
        // more-than-one-page rule as above.
        if (mIsCanLoop) {
            if (isCanLoop(pageList)) {
                start();
            } else {
                pause();
            }
        }
    }

    private boolean isCanLoop(List pageList) {
        return pageList.size() > 1;
    }

    //Banner页面的ViewHolder
    public class BannerViewHolder implements XViewHolder<BannerBean> {
        /**
         * These references are filled by createView and used by onBind, so createView must run
         * first for the same holder.
         */
        private View mView;
        private ImageView mImageView;
        private TextView mTvTitle;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            mView = LayoutInflater.from(context).inflate(R.layout.common_widget_banner_item, null);
            // The lookups assume common_widget_banner_item holds an ImageView iv_picture and a
            // TextView tv_title.
            mImageView = mView.findViewById(R.id.iv_picture);
            mTvTitle = mView.findViewById(R.id.tv_title);
            // Applies whatever mapping init produced, including a null result.
            mImageView.setScaleType(mScaleType);
            // When titles are off, tv_title keeps whatever visibility the layout gives it and gets
            // no background.
            if (mXBannerIsShowTitle) {
                mTvTitle.setVisibility(VISIBLE);
                if (mXBannerIsFillet) {
                    // A vertical two-colour gradient where two corners get mxBannerFilletSize and
                    // the other two stay square, so it can match the rounded image.
                    Drawable drawable = new DrawableCreator.Builder()
                            .setCornersRadius(mxBannerFilletSize, mxBannerFilletSize, 0, 0)
                            .setGradientAngle(90)
                            .setUseLevel(true)
                            .setGradientColor(Color.parseColor("#99000000"),
                                    Color.parseColor("#00000000"))
                            .build();
                    mTvTitle.setBackground(drawable);
                } else {
                    mTvTitle.setBackground(UIHelper.getDrawable(R.drawable.shape_banner_gradient_bg));
                }
            }
            if (mXBannerImgMargin != 0) {
                // Casting requires rl_click_item's parent to be a FrameLayout, or a
                // ClassCastException is thrown. Those same params, with left and right margins
                // set, are then applied to the root view.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.findViewById(R.id.rl_click_item).getLayoutParams();
                layoutParams.setMargins(mXBannerImgMargin, 0, mXBannerImgMargin, 0);
                mView.setLayoutParams(layoutParams);
            }
            return mView;
        }

        @Override
        public void onBind(Context context, int position, BannerBean data) {
            if (mXBannerIsShowTitle) {
                //数据绑定
                String title = data.getTitle();
                // Null or empty titles become "", so tv_title is cleared instead of keeping an
                // earlier page's text.
                title = TextUtils.isEmpty(title) ? "" : title;
                mTvTitle.setText(title);
            }
            if (mXBannerIsFillet) {
                // With fillet on, the image is loaded rounded using mxBannerFilletSize as the
                // radius; otherwise it gets a plain load with the same placeholder.
                GlideUtils.loadImageInRoundCircle(context, data.getImgUrl(), mImageView, mPlaceholderId, mxBannerFilletSize);
            } else {
                GlideUtils.loadImageWithPlaceholder(context, data.getImgUrl(), mPlaceholderId, mImageView);
            }

            // The click listener in setPages reads this tag to find the clicked item.
            mView.setTag(data); // 添加tag
        }
    }

    /**
     * Banner点击监听
     */
    public void setOnBannerListener(OnBannerListener onBannerListener) {
        // This can be set before or after setPages, because the click listener reads the field
        // only when a click happens.
        mOnBannerListener = onBannerListener;
    }

    private void initLiveEventBus() {
    }

}
