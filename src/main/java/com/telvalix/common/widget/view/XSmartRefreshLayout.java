/*
 * Sets up a pull-to-refresh layout that builds its own children: a classic header, an inflated
 * list layout and a classic footer, with the list's tips view acting as its empty view. All setup
 * runs in init, which every constructor calls. Styled attributes supply the hint text, icon,
 * colors and up to four extra layouts (a banner and three views). init inflates these and inserts
 * them at chosen positions into llyt_add_view. Getters and find helpers then give callers the
 * inflated views and let them look up children inside them.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.telvalix.common.R;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.EmptyRecyclerView;

public class XSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Public fields filled by init; llyt_add_view is the container that receives the extra
     * layouts, and getHeadView returns it.
     */
    public FrameLayout mRoot;
    public NestedScrollView nestedScrollView;
    public LinearLayout llyt_add_view;
    private EmptyRecyclerView mEmptyRecyclerView;
    private View mRl_tips;
    private ImageView mIv_icon;

    private TextView mTv_value_hint;
    private String mHint;
    private int mDrawableId = R.drawable.common_icon_prompt;
    private int mHintColor = UIHelper.getColor(R.color.color_text_666666);
    /**
     * Zero means not set, because init applies the header and footer accent colors only when they
     * are non-zero.
     */
    private int mRefreshHeaderColor;
    private int mRefreshFooterColor;
    private int mBannerLayoutId;
    private View mBannerView;
    private int mViewBannerIndex;
    private int mViewLayoutId1;
    private View mView1;
    private int mViewLayoutId2;
    private View mView2;
    private int mViewLayoutId3;
    private View mView3;
    /**
     * From attrs, the positions default to 0 for the banner and 1, 2 and 3 for the views. Without
     * attrs they all stay 0, which does no harm because the layout ids stay 0 as well and nothing
     * is inserted.
     */
    private int mViewIndex1;
    private int mViewIndex2;
    private int mViewIndex3;

    public XSmartRefreshLayout(Context context) {
        super(context);
        init(context, null);
    }


    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        // Inflated without a parent, so layout attributes on the root element are not applied;
        // addView gives the root default layout parameters.
        View common_layout_recyclerview = LayoutInflater.from(getContext()).inflate(R.layout.common_layout_recyclerview_1, null, false);
        addView(classicsHeader);
        addView(common_layout_recyclerview);
        addView(classicsFooter);

        // These lookups run on this layout after the addView calls, so they search the newly added
        // content; run before it, they would find nothing.
        mRoot = findViewById(R.id.fl_root);
        mRl_tips = findViewById(R.id.rl_tips);
        nestedScrollView = findViewById(R.id.nested_scrollview);
        mEmptyRecyclerView = findViewById(R.id.emptyRecyclerView);
        mIv_icon = findViewById(R.id.iv_icon);
        mTv_value_hint = findViewById(R.id.tv_value_hint);
        mEmptyRecyclerView.setEmptyView(mRl_tips);
        llyt_add_view = common_layout_recyclerview.findViewById(R.id.llyt_add_view);

        // With the one-argument constructor attrs is null, so every layout id and color stays 0
        // and only the default icon and hint color are applied.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XSmartRefreshLayout, 0, 0);

            mHint = a.getString(R.styleable.XSmartRefreshLayout_refresh_hint);
            mDrawableId = a.getResourceId(R.styleable.XSmartRefreshLayout_refresh_hint_img, R.drawable.common_icon_prompt);
            // The drawable and grey text are also the defaults without attrs.
            mHintColor = a.getColor(R.styleable.XSmartRefreshLayout_refresh_hint_color, UIHelper.getColor(R.color.color_text_666666));
            mRefreshHeaderColor = a.getColor(R.styleable.XSmartRefreshLayout_refresh_header_color, 0);
            mRefreshFooterColor = a.getColor(R.styleable.XSmartRefreshLayout_refresh_footer_color, 0);
            mBannerLayoutId = a.getResourceId(R.styleable.XSmartRefreshLayout_refresh_banner_layoutid, 0);
            mViewLayoutId1 = a.getResourceId(R.styleable.XSmartRefreshLayout_refresh_view_layoutid_1, 0);
            mViewLayoutId2 = a.getResourceId(R.styleable.XSmartRefreshLayout_refresh_view_layoutid_2, 0);
            mViewLayoutId3 = a.getResourceId(R.styleable.XSmartRefreshLayout_refresh_view_layoutid_3, 0);
            mViewBannerIndex = a.getInteger(R.styleable.XSmartRefreshLayout_refresh_banner_index, 0);
            mViewIndex1 = a.getInteger(R.styleable.XSmartRefreshLayout_refresh_view_index_1, 1);
            mViewIndex2 = a.getInteger(R.styleable.XSmartRefreshLayout_refresh_view_index_2, 2);
            mViewIndex3 = a.getInteger(R.styleable.XSmartRefreshLayout_refresh_view_index_3, 3);
            // recycle must come after the last read from the TypedArray.
            a.recycle();
        }

        // A color of 0 leaves the header's own accent, so an explicit transparent value such as
        // #00000000 acts the same as no attribute.
        if (mRefreshHeaderColor != 0) {
            classicsHeader.setAccentColor(mRefreshHeaderColor);
        }

        if (mRefreshFooterColor != 0) {
            classicsFooter.setAccentColor(mRefreshFooterColor);
        }

        // A missing or empty hint keeps whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(mHint)) {
            mTv_value_hint.setText(mHint);
        }

        // The banner goes in first, then views 1 to 3, so each index counts the children present
        // at that moment, earlier inserts included. An index above the current child count makes
        // addView throw. With the defaults and all four layouts set, positions 0, 1, 2 and 3 fill
        // in order.
        if(mBannerLayoutId!=0){
            mBannerView = LayoutInflater.from(getContext()).inflate(mBannerLayoutId, null, false);
            llyt_add_view.addView(mBannerView,mViewBannerIndex);
        }

        if(mViewLayoutId1 !=0){
            mView1 = LayoutInflater.from(getContext()).inflate(mViewLayoutId1, null, false);
            llyt_add_view.addView(mView1,mViewIndex1);
        }

        if(mViewLayoutId2 !=0){
            mView2 = LayoutInflater.from(getContext()).inflate(mViewLayoutId2, null, false);
            llyt_add_view.addView(mView2,mViewIndex2);
        }

        if(mViewLayoutId3 !=0){
            mView3 = LayoutInflater.from(getContext()).inflate(mViewLayoutId3, null, false);
            llyt_add_view.addView(mView3,mViewIndex3);
        }
        // The text color and icon are applied on every path, from attrs or from the field
        // defaults.
        mTv_value_hint.setTextColor(mHintColor);
        mIv_icon.setImageResource(mDrawableId);
    }

    public EmptyRecyclerView getEmptyRecyclerView() {
        return mEmptyRecyclerView;
    }

    public NestedScrollView getNestedScrollView() {
        return nestedScrollView;
    }

    /**
     * Replaces only the reference that getEmptyRecyclerView returns; the view tree and the empty
     * view wired in init stay as they were.
     */
    public void setEmptyRecyclerView(EmptyRecyclerView emptyRecyclerView) {
        mEmptyRecyclerView = emptyRecyclerView;
    }

    public View getBannerView() {
        return mBannerView;
    }

    public View getView1() {
        return mView1;
    }

    public View getHeadView() {
        return llyt_add_view;
    }

    /**
     * Stores the reference only; the view is not added to llyt_add_view.
     */
    public void setView1(View view1) {
        mView1 = view1;
    }

    public View getView2() {
        return mView2;
    }

    public void setView2(View view2) {
        mView2 = view2;
    }

    public View getView3() {
        return mView3;
    }

    /**
     * mBannerView is set only when refresh_banner_layoutid was given, so a banner layout must be
     * configured before calling this.
     */
    public <V extends View> V findViewBannerById(int id) {
        return mBannerView.findViewById(id);
    }

    /**
     * Searches the whole container, so the banner and views 1 to 3 are all reachable from here.
     */
    public <V extends View> V findViewHeadById(int id) {
        return llyt_add_view.findViewById(id);
    }

    /**
     * Searches the given view instead of this layout and returns the result cast to the caller's
     * type.
     */
    public <V extends View> V findViewById(View view, int id) {
        return view.findViewById(id);
    }
}
