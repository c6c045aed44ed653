/*
 * Drives the "mine" tab. Its header shows the user's avatar, name, certification badge, unit and
 * invitation code, beside three server counters (messages, favorites, comments) and a local
 * browsing-history count, with entries to the related screens. The header reads CacheUtils, while
 * the counters come from RmShMinePresenter through onDashboardArrived. onResume and LiveEventBus
 * events for a user update or a login trigger new requests or a repaint. Most entries send a
 * logged-out user to RmShLoginActivity instead of their own screen.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.traffic.TrafficUtils;

public class RmShMineFragment extends BaseFragment implements IRmShMineView {
    @BindView(R.id.iv_user_icon)
    protected ImageView mIvUserIcon;
    @BindView(R.id.iv_user_v)
    protected ImageView mIvUserV;
    @BindView(R.id.tv_user_name)
    protected TextView mTvUserName;
    @BindView(R.id.tv_user_unit)
    protected TextView mTvUserUnit;
    @BindView(R.id.tv_msg)
    protected TextView mTvMessageCount;
    @BindView(R.id.tv_sc)
    protected TextView mTvCollectCount;
    @BindView(R.id.tv_pl)
    protected TextView mTvCommentCount;
    @BindView(R.id.tv_jl)
    protected TextView mTvHistoryCount;
    @BindView(R.id.tv_invite_code)
    protected TextView mTvInviteCode;
    /**
     * Created in initPresenter. Every request from this screen goes through it, and its replies
     * come back through the IRmShMineView callbacks.
     */
    protected RmShMinePresenter mPresenter;

    public static RmShMineFragment newInstance() {
        return new RmShMineFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The dashboard is requested only when the hint and the base class's isViewInitialized flag
        // are both true and the user is logged in.
        if (isVisibleToUser && isViewInitialized) {
            if (CacheUtils.isLogin()) {
                mPresenter.requestDashboard();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_main_mine;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // The counters start blank and stay blank until onDashboardArrived fills them. The history
        // count is set by updateUserInfo instead.
        mTvMessageCount.setText("");
        mTvCollectCount.setText("");
        mTvCommentCount.setText("");
        mTvHistoryCount.setText("");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShMinePresenter(this);
    }


    @Override
    public void initLiveEventBus() {
        // A user update only repaints the header from the cache. A login fetches fresh user info,
        // whose reply comes back through onUserInfoRefreshed.
        LiveEventBusUtils.registerLiveEventBus(LiveEventBusStrKey.UPDATE_USER_SUCCESS, new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                updateUserInfo();
            }
        });
        LiveEventBusUtils.registerLiveEventBus(LiveEventBusStrKey.LOGIN_SUCCESS, new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                mPresenter.requestUserInfo();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests go out only when logged in. updateUserInfo runs either way, so cached data
        // shows at once and a logged-out user sees the reset header.
        if (CacheUtils.isLogin()) {
            mPresenter.requestUserInfo();
            mPresenter.requestDashboard();
        }
        updateUserInfo();
    }

    private void updateUserInfo() {

        // The badge, unit and invite code are reset first, so a user without an invitation code,
        // or a logged-out one, keeps none of them from an earlier state.
        mIvUserV.setVisibility(View.INVISIBLE);
        mTvUserUnit.setText("");
        mTvInviteCode.setText("");

        if (CacheUtils.isLogin()) {
            User user = CacheUtils.getUser();
            // The default user icon serves as the placeholder while the avatar URL loads, and the
            // image is drawn as a circle.
            GlideUtils.loadImageInCircle(getContext(), user.getAvatarUrl(), R.drawable.rmsh_icon_mine_user, mIvUserIcon);
            mTvUserName.setText(user.getNickname());
            // A non-blank invitation code is what marks a certified user here. Only then are the
            // badge, unit and code shown.
            if (StringUtils.isNotBlank(user.getInventionCode())) {//认证用户
                mIvUserV.setVisibility(View.VISIBLE);
                mTvUserUnit.setText(user.getUnitName());
                mTvInviteCode.setText(user.getInventionCode());//邀请码

            }
        } else {
            // When logged out, the header shows the default icon, a fixed not-logged-in label, and
            // the three server counters cleared. The history counter is not cleared with them.
            mIvUserIcon.setImageResource(R.drawable.rmsh_icon_mine_user);
            mTvUserName.setText("未登录");
            mTvMessageCount.setText("");
            mTvCollectCount.setText("");
            mTvCommentCount.setText("");
        }
        // The history count comes from the local HistoryUtils store and is shown whether or not
        // the user is logged in.
        mTvHistoryCount.setText(String.valueOf(HistoryUtils.totalCount()));
    }

    @OnClick(R.id.iv_user_icon)
    public void onUserIconClick(View view) {
        // The tracking event is sent only on the logged-in path. A logged-out tap just opens
        // login. The message, comment, favorites and feedback handlers follow the same pattern.
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "用户头像");
            ActivityUtils.startActivity(getActivity(), RmShMineUserInfoActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.iv_click_setup)
    public void onSettingClick(View view) {
        // Settings and history open without any login check.
        TrafficUtils.event("我的", "设置");
        ActivityUtils.startActivity(getActivity(), RmShMineSettingActivity.class);
    }

    @OnClick(R.id.llyt_click_msg)
    public void onMessageClick(View view) {
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "消息中心");
            ActivityUtils.startActivity(getActivity(), RmShMineMessageActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.llyt_click_pl)
    public void onCommentClick(View view) {
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "我的评论");
            ActivityUtils.startActivity(getActivity(), RmShMineCommentActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.llyt_click_sc)
    public void onFavoritesClick(View view) {
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "我的收藏");
            ActivityUtils.startActivity(getActivity(), RmShMineFavoritesActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.llyt_click_jl)
    public void onHistoryClick(View view) {
        TrafficUtils.event("我的", "我的浏览记录");
        ActivityUtils.startActivity(getActivity(), RmShMineHistoryActivity.class);
    }

    @OnClick(R.id.llyt_click_fk)
    public void onFeedbackClick(View view) {
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "我要爆料");
            ActivityUtils.startActivity(getActivity(), RmShMineFeedbackActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.llyt_click_invitation_code)
    public void onClickInvitationCode() {
        if (CacheUtils.isLogin()) {
            User user = CacheUtils.getUser();
            // TextUtils.isEmpty treats null or "" as no code and opens
            // RmShMineInvitationCodeActivity1. Any other code, together with the unit, goes in a
            // MineBundleData to RmShMineInvitationCodeActivity3. A code of only spaces counts as
            // present here but as blank in updateUserInfo.
            if (TextUtils.isEmpty(user.getInventionCode()))
                ActivityUtils.startActivity(getActivity(), RmShMineInvitationCodeActivity1.class);
            else {
                RmShBaseMineActivity.MineBundleData bundleData = new RmShBaseMineActivity.MineBundleData();
                bundleData.setInvitationCode(user.getInventionCode());//邀请码
                bundleData.setUnitName(user.getUnitName());//单位

                // The screen is not started if the fragment is no longer attached to an activity.
                if (getActivity() != null)
                    ActivityUtils.startActivity(getActivity(), RmShMineInvitationCodeActivity3.class, bundleData);

            }
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @Override
    public void onUserInfoRefreshed() {
        updateUserInfo();
    }

    @Override
    public void onDashboardArrived(int messageCount, int collectCount, int commentCount) {
        // Counts are shown as plain numbers, so 0 appears as "0", unlike the blank text of the
        // logged-out state.
        mTvMessageCount.setText(String.valueOf(messageCount));
        mTvCollectCount.setText(String.valueOf(collectCount));
        mTvCommentCount.setText(String.valueOf(commentCount));
    }
}
