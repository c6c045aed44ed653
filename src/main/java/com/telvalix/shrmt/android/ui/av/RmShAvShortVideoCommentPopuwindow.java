/*
 * Shows the comments on one Content item in a popup at the bottom of the screen, pages through
 * them with pull-to-refresh and load-more, and sends new comments and like toggles through
 * RmShAvPresenter. showPopuwindow must run before any request, because it sets mContent, which
 * every request reads, resets startPage to 1 and asks for page 1. Replies come back through the
 * IRmShAvView callbacks. onCommentListArrived replaces the rows when startPage is 1 and appends
 * them otherwise. onCommentLikeSuccess updates the comment and TextView stored by the last like
 * click. A soft-keyboard listener shows the publish button only while the keyboard is up.
 */
package com.telvalix.shrmt.android.ui.av;

import android.app.Activity;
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

public class RmShAvShortVideoCommentPopuwindow extends BasePopupWindow implements IRmShAvView {

    /**
     * First page number; startPage returns to it on each showing, pull-to-refresh and close.
     */
    public static final int START_PAGE = 1;

    /** 评论输入框 */
    @BindView(R.id.et_comment)
    EditText mEtComment;

    /** 刷新控件 */
    @BindView(R.id.xSmartRefreshLayout)
    XSmartRefreshLayout mSmartRefreshLayout;

    /** 发布按钮 */
    @BindView(R.id.tv_click_fa_bu)
    View mTvClickFaBu;

    /** 评论点赞 */
    private TextView mTvCommentLike;

    /** 内容 */
    private Content mContent;

    /** 评论实体 */
    private AccountComment mAccountComment;

    /** 隐藏评论显示 */
    @BindView(R.id.llyt_visibility_comment)
    View mllytVisibilityComment;

    /** 评论页码 */
    protected int startPage = START_PAGE;

    /** 评论列表 */
    EmptyRecyclerView mRvComment;

    private RmShAvShortVideoDetailsCommentAdapter mCommentAdapter;

    private Disposable mDisposable;

    private RmShAvPresenter mPresenter;

    private Activity mActivity;

    /**
     * ButterKnife.bind must run before initView and before the keyboard listener fires, since both
     * read bound views. setOutSideDismiss(false) keeps the popup open when the user taps outside
     * it.
     */
    public RmShAvShortVideoCommentPopuwindow(Activity context) {
        super(context);
        setOutSideDismiss(false);
        mActivity = context;
        ButterKnife.bind(this, getContentView());
        KeyboardUtils.registerSoftInputChangedListener(context, mOnSoftInputChangedListener);
        this.initView();
        this.initPresenter();
    }

    public static RmShAvShortVideoCommentPopuwindow newInstance(Activity context) {
        return new RmShAvShortVideoCommentPopuwindow(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.rmsh_activity_av_short_video_comment);
    }

    /**
     *  视图初始化
     */
    public void initView() {
        setPopupGravity(Gravity.BOTTOM);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // The list is not bound by id; it is the RecyclerView held inside the refresh layout.
        mRvComment = mSmartRefreshLayout.getEmptyRecyclerView();
        mRvComment.setLayoutManager(layoutManager);
        mCommentAdapter = new RmShAvShortVideoDetailsCommentAdapter(mActivity);
        // Every item click goes through here, but onClickCommentLike acts only on the like button.
        mCommentAdapter.setOnItemClickListener((view, position, object) -> onClickCommentLike(view, position, object));
        mRvComment.setAdapter(mCommentAdapter);
        // 设置下拉刷新与加载更多
        setOnRefreshListener(mSmartRefreshLayout);
    }

    /**
     *  业务处理类的初始化
     */
    private void initPresenter() {
        mPresenter = new RmShAvPresenter(this);
    }

    /**
     *  请求当前页的评论
     *
     * @param refreshLayout
     * @param forceUpdate
     */
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean forceUpdate) {
        // refreshLayout and forceUpdate are not used; the request takes the current startPage and
        // the type "2". mContent must already be set by showPopuwindow, or getId throws a
        // NullPointerException.
        mPresenter.requestCommentsDetails(startPage, mContent.getId(), "2");
    }

    /**
     *  点赞评论
     * @param view
     * @param position
     * @param object
     */
    private void onClickCommentLike(View view, int position, Object object) {
        if (view.getId() == R.id.tv_click_like) {
            // The comment and its view are kept for onCommentLikeSuccess; a later like click
            // replaces them, so the callback always updates the last pair stored.
            mAccountComment = ((AccountComment) object);
            mTvCommentLike = (TextView) view;
            mPresenter.requestCommentsLike(mAccountComment.getId(), mAccountComment.getLikeType());
        }
    }

    /**
     *  关闭评论
     *
     * @param view
     */
    @OnClick(R.id.iv_click_close_comment)
    void onClickCloseComment(View view) {
        KeyboardUtils.hideSoftInput(view);
        // Empties the list and resets the page, so the next showing does not first show old rows.
        mCommentAdapter.clearList();
        startPage = START_PAGE;
        dismiss();
    }

    /**
     * 发布评论
     */
    @OnClick(R.id.tv_click_fa_bu)
    void onClickReleaseComments() {
        // The text is trimmed, and the field is cleared at once, without waiting for the
        // presenter's reply.
        mPresenter.requestAddComments(mContent.getId(), "2", mContent.getTitle(), mEtComment.getText().toString().trim());
        mEtComment.setText("");
        KeyboardUtils.hideSoftInput(mActivity);
    }

    @Override
    public void onCommentLikeSuccess() {
        String likeType = mAccountComment.getLikeType();
        Integer oldLikeCount = mAccountComment.getLikeCount();
        // "1" is the type sent for a like. Example: type "1" with count 4 gives 5 and the "1"
        // drawable, and the stored type becomes "2", so the next click sends an unlike. Type "2"
        // with count 1 gives 0.
        Integer newLikeCount = "1".equals(likeType) ? oldLikeCount + 1 : oldLikeCount - 1;
        showLongToast("1".equals(likeType) ? "点赞成功" : "点赞取消");
        int drawable = "1".equals(likeType) ? R.drawable.common_icon_zan_orange_2 : R.drawable.common_icon_zan_gray_2;
        likeType = "1".equals(likeType) ? "2" : "1";
        mTvCommentLike.setCompoundDrawablesWithIntrinsicBounds(null, null, UIHelper.getDrawable(drawable), null);
        // A count of zero or less shows empty text rather than a number.
        String likeText = newLikeCount > 0 ? String.valueOf(newLikeCount) : "";
        mAccountComment.setLikeCount(newLikeCount);
        mAccountComment.setLikeType(likeType);
        mTvCommentLike.setText(likeText);
    }


    /**
     * 评论数据到达
     */
    @Override
    public void onCommentListArrived(List<AccountComment> list) {
        // This runs first, so a page-1 reply clears the old rows before it is added, while later
        // pages append at the end.
        finishLoading(mSmartRefreshLayout, mCommentAdapter);
        mCommentAdapter.addListData(list, mCommentAdapter.getItemCount());
        // The llyt view is shown only when the adapter holds at least one row after the merge.
        int visibility =  CollectionUtils.isNotEmpty(mCommentAdapter.getListData()) ? View.VISIBLE : View.GONE;
        mllytVisibilityComment.setVisibility(visibility);
    }

    /**
     * 设置SmartRefreshLayout事件监听。包括下拉刷新与上拉加载更多
     *
     * @param refreshLayout SmartRefreshLayout
     */
    protected void setOnRefreshListener(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(mOnRefreshListener);
        refreshLayout.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * 下拉刷新，每次都从第一页开始
     */
    private OnRefreshListener mOnRefreshListener = refreshLayout -> {
        // The spinner is also closed by a one-second timer, even if the reply has not arrived.
        finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
        startPage = START_PAGE;
        onRefreshLoadMore(refreshLayout, false);
    };

    /**
     * 上拉加载更多
     */
    private OnLoadMoreListener mOnLoadMoreListener = (RefreshLayout refreshLayout) -> {
        finishLoadingDelayMillis(((SmartRefreshLayout) refreshLayout));
        // The page is increased before the request and is not stepped back if the reply is empty.
        ++startPage;
        onRefreshLoadMore(refreshLayout, false);
    };

    /**
     * 加载完成时关闭SmartRefreshLayout刷新动画
     *
     * @param refreshLayout SmartRefreshLayout
     * @param adapter       BaseRecyclerAdapter
     */
    public void finishLoading(SmartRefreshLayout refreshLayout, BaseRecyclerAdapter adapter) {
        // Clearing happens only for page 1, so the list is not cleared when load-more replies
        // arrive.
        if (startPage == START_PAGE && adapter != null) {
            adapter.clearList();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 延时1秒后关闭SmartRefreshLayout刷新动画
     *
     * @param refreshlayout SmartRefreshLayout
     */
    public void finishLoadingDelayMillis(SmartRefreshLayout refreshlayout) {
        // mDisposable holds only the newest timer; a second call within the second overwrites the
        // reference. The callback closes both animations, then disposes and clears the field.
        mDisposable = RxjavaUtis.timer(1000L, aLong -> {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from 1 to 0 over 350 ms, the reverse of the dismiss animation below.
        return getTranslateVerticalAnimation(1, 0, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 350);
    }

    /**
     * 展示评论
     *
     * @param content
     */
    public void showPopuwindow(Content content) {
        // When the user is not logged in, checkLogin opens the login screen and returns true, so
        // nothing is shown or requested.
        if(checkLogin()){
            return;
        }
        mContent = content;
        // Every showing starts at page 1, also after a close by the back key; page 1 replaces the
        // old rows when it arrives.
        startPage = START_PAGE;
        mPresenter.requestCommentsDetails(startPage, mContent.getId(), "2");
        showPopupWindow();
    }

    /**
     *  检测是否未登录
     *
     * @return
     */
    public boolean checkLogin(){
        // TextUtils.isEmpty treats a null token as empty too, so either case counts as logged out.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            ActivityUtils.startActivity(mActivity, RmShLoginActivity.class);
            return true;
        }
        return false;
    }



    /**
     * 输入框出现/隐藏事件监听
     */
    private KeyboardUtils.OnSoftInputChangedListener mOnSoftInputChangedListener = height -> {
        // A keyboard height above zero means the keyboard is showing.
        int visibility = height > 0 ? View.VISIBLE : View.GONE;
        mTvClickFaBu.setVisibility(visibility);
    };

}
