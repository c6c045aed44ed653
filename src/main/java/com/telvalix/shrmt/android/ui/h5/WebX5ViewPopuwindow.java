/*
 * Shows a bottom-anchored popup that lists the comments for the item in a WebBundleData, with
 * pull-to-refresh paging, a like toggle on each comment and a field for posting a new comment.
 * showPopuwindow stores the bundle, asks WebViewPresenter for page 1 and shows the popup, and
 * presenter results come back through onCommentListArrived and onCommentLikeSuccess. startPage is
 * shared by the refresh and load-more listeners, the close and post handlers and finishLoading,
 * which clears the adapter only when page 1 arrives. showPopuwindow must run before any refresh or
 * post, because those read mWebBundleData's id.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAvShortVideoDetailsCommentAdapter;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 自定义 PopupWindow
 *
 */
public class WebX5ViewPopuwindow extends BasePopupWindow implements IWebView {

    /**
     * Page number sent with the next comment request. It is reset to START_PAGE on show, refresh,
     * close and post, and raised by one on each load-more.
     */
    protected int startPage = START_PAGE;//初始化加载页码
    public static final int START_PAGE = 1;
    @BindView(R.id.xSmartRefreshLayout)
    XSmartRefreshLayout mSmartRefreshLayout;
    /**
     * Not bound by ButterKnife; initView takes it from the refresh layout's own recycler.
     */
    EmptyRecyclerView mRvComment;
    private RmShAvShortVideoDetailsCommentAdapter mCommentAdapter;
    @BindView(R.id.llyt_visibility_comment)
    View mllytVisibilityComment;

    private Disposable mDisposable;
    private WebViewPresenter mWebViewPresenter;
    /**
     * The comment whose like was last tapped. onCommentLikeSuccess updates this comment and
     * mItemCommentView, so a second tap before the first reply arrives changes which row the reply
     * updates.
     */
    private AccountComment mAccountComment;
    private View mItemCommentView;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_click_fa_bu)
    View mTvClickFaBu;
    private WebBundleData mWebBundleData;

    private Activity mActivity;
    private Content mContent;


    /**
     * Shows the post button only while the soft keyboard reports a positive height, and hides it
     * when the keyboard closes.
     */
    private KeyboardUtils.OnSoftInputChangedListener mOnSoftInputChangedListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            if (height > 0) {
                mTvClickFaBu.setVisibility(View.VISIBLE);
            } else {
                mTvClickFaBu.setVisibility(View.GONE);
            }
        }
    };

    public WebX5ViewPopuwindow(Activity context) {
        super(context);
        // Touches outside do not dismiss the popup, so closing goes through onClickCloseComment,
        // which also resets paging.
        setOutSideDismiss(false);
        this.mActivity = context;
        // Binding must come before initView, which dereferences mSmartRefreshLayout.
        ButterKnife.bind(this, getContentView());
        KeyboardUtils.registerSoftInputChangedListener(context, mOnSoftInputChangedListener);
        initView();
        initPresenter();
    }

    public static WebX5ViewPopuwindow newInstance(Activity context) {
        return new WebX5ViewPopuwindow(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.rmsh_web_comment);
    }

    public void initView() {
        setPopupGravity(Gravity.BOTTOM);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRvComment = mSmartRefreshLayout.getEmptyRecyclerView();
        mRvComment.setLayoutManager(layoutManager);
        mCommentAdapter = new RmShAvShortVideoDetailsCommentAdapter(mActivity);
        mCommentAdapter.setOnItemClickListener((view, position, item) -> onClickCommentLike(view, position, item));
        mRvComment.setAdapter(mCommentAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    private void initPresenter() {
        if (mWebViewPresenter == null) {
            mWebViewPresenter = new WebViewPresenter(this);
        }
    }

    /**
     * 刷新回调
     *
     * @param refreshLayout
     */
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isMoreShowPageNumber) {
        // Both listeners set startPage before calling here, so a refresh fetches page 1 and a
        // load-more fetches the next page.
        mWebViewPresenter.requestCommentsDetails(startPage, mWebBundleData.getId(), "2");
    }

    private void onClickCommentLike(View itemView, int position, Object data){
        if (itemView.getId() == R.id.tv_click_like){
            mAccountComment = (AccountComment)data;
            mItemCommentView = itemView;
            // Sends the comment's current like type; onCommentLikeSuccess flips it once the
            // request succeeds.
            mWebViewPresenter.requestLikeCancelComment(mAccountComment.getId(), mAccountComment.getLikeType());
        }
    }

    @OnClick({R.id.iv_click_close_comment, R.id.v_dismiss})
    void onClickCloseComment(View view){
        KeyboardUtils.hideSoftInput(view);
        // Clearing the rows and resetting the page means the next showing starts from an empty
        // list at page 1.
        mCommentAdapter.clearList();
        startPage = START_PAGE;
        dismiss();
    }

    @OnClick(R.id.tv_click_fa_bu)
    void onClickReleaseComments(View view){
        // A user who is not logged in is sent to the login screen, and the popup stays open with
        // the typed text kept.
        if (CacheUtils.isNotLogin()) {
            ActivityUtils.startActivity(getContext(), RmShLoginActivity.class);
            return;
        }
        // The trimmed text is sent, then the field is cleared and the popup closed at once,
        // without waiting for the result.
        mWebViewPresenter.requestAddComments(mWebBundleData.getId(), mWebBundleData.getType(), mEtComment.getText().toString().trim());
        mEtComment.setText("");
        KeyboardUtils.hideSoftInput(view);
        mCommentAdapter.clearList();
        startPage = START_PAGE;
        dismiss();
    }


    @Override
    public void onCommentLikeSuccess() {
        String likeType = mAccountComment.getLikeType();
        Integer likeCount = mAccountComment.getLikeCount();
        // Example: likeType "1" with a count of 5 gives 6, a success toast and the good icon, and
        // the type becomes "2". Type "2" with 6 gives 5 and the gray icon, and the type becomes
        // "1".
        int newLikeCount = likeCount + ("1".equals(likeType) ? 1 : -1);

        String msg = "1".equals(likeType) ? "点赞成功" : "点赞取消";
        showLongToast(msg);

        int resDrawableId = "1".equals(likeType) ? R.drawable.rmsh_icon_good_24 : R.drawable.common_icon_zan_gray_2;
        likeType = "1".equals(likeType) ? "2" : "1";
        // Updates the stored row view directly instead of rebinding the adapter, then writes the
        // same values back to the comment so a later rebind matches.
        TextView tvClickLike = mItemCommentView.findViewById(R.id.tv_click_like);
        tvClickLike.setCompoundDrawablesWithIntrinsicBounds(null,null, UIHelper.getDrawable(resDrawableId),null);
        tvClickLike.setText(String.valueOf(newLikeCount));

        mAccountComment.setLikeCount(newLikeCount);
        mAccountComment.setLikeType(likeType);
    }

    @Override
    public void onCommentListArrived(List<AccountComment> list) {
        // For page 1, finishLoading clears the old rows first, so the new list replaces them;
        // later pages are appended at the current item count.
        finishLoading(mSmartRefreshLayout, mCommentAdapter);
        mCommentAdapter.addListData(list, mCommentAdapter.getItemCount());

        // The comment area is shown only while the adapter holds at least one row, including rows
        // from earlier pages.
        int visibility = CollectionUtils.isNotEmpty(mCommentAdapter.getListData())?View.VISIBLE:View.GONE;
        mllytVisibilityComment.setVisibility(visibility);
    }

    protected void setOnRefreshListener(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        smartRefreshLayout.setOnLoadMoreListener(mOnLoadMoreListener);
    }


    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // A one-second timer ends the refresh animation even if no reply arrives;
            // finishLoading ends it sooner when the list arrives.
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            startPage = START_PAGE;
            onRefreshLoadMore(refreshLayout, false);
        }
    };

    private OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            // Example: after page 1 has loaded, pulling up requests page 2.
            startPage++;
            // 底部刷新调接口
            onRefreshLoadMore(refreshLayout, false);
        }
    };

    public void finishLoading(SmartRefreshLayout smartRefreshLayout, BaseRecyclerAdapter adapter) {
        // Only a page-1 result replaces the list; any other page is appended by the caller.
        if (startPage == START_PAGE && adapter != null) {
            adapter.clearList();
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    public void finishLoadingDelayMillis(SmartRefreshLayout smartRefreshLayout) {
        // Each call overwrites mDisposable, and the callback disposes whichever timer is stored
        // when it fires.
        mDisposable = RxjavaUtis.timer(1000L, result -> {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (null != mDisposable) {
                mDisposable.dispose();
                mDisposable = null;
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from one full height below its final position over 350 ms; the dismiss
        // animation reverses this.
        return getTranslateVerticalAnimation(1f, 0, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 350);
    }


    public void showPopuwindow(WebBundleData webBundleData){
        mWebBundleData = webBundleData;
        // Every showing starts at page 1, also after a close by the back key; page 1 replaces the
        // old rows when it arrives.
        startPage = START_PAGE;
        // The request is sent before the popup is shown, so the list may arrive while the show
        // animation runs.
        mWebViewPresenter.requestCommentsDetails(startPage, webBundleData.getId(), "2");
        showPopupWindow();
    }

    /**
     * 判断是否登录
     *
     */
    public boolean checkLogin() {
        // Returns true after opening the login screen when the access token is empty, and false
        // otherwise, so true means the user is not logged in.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            ActivityUtils.startActivity(mActivity, RmShLoginActivity.class);
            return true;
        }
        return false;
    }

}
