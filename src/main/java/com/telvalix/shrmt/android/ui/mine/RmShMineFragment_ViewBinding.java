/*
 * Binds RmShMineFragment's header views and eight tap targets with ButterKnife. The constructor
 * finds every view by id inside the given source view and assigns the fragment's fields. It also
 * gives each tap target a debouncing listener that forwards to the fragment's handler. The
 * clickable views are kept in fields of this binding so unbind can detach their listeners. It
 * implements Unbinder directly and has no parent binding.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShMineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the binding as released.
     */
    private RmShMineFragment target;

    private View userIconView;
    private View settingView;
    private View messageView;
    private View commentView;
    private View favoritesView;
    private View historyView;
    private View feedbackView;
    private View invitationCodeView;

    public RmShMineFragment_ViewBinding(RmShMineFragment target, View source) {
        this.target = target;

        View view;
        // iv_user_icon is both a field and a tap target, so it is found once, cast to ImageView
        // for the field, and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onUserIconClick'");
        // castView throws, naming the field, when the found view is not an ImageView.
        target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", ImageView.class);
        userIconView = view;
        // DebouncingOnClickListener ignores a tap that follows too quickly after an accepted one,
        // so a fast double tap on an entry does not call its handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserIconClick(v);
            }
        });
        target.mIvUserV = Utils.findRequiredViewAsType(source, R.id.iv_user_v, "field 'mIvUserV'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserUnit = Utils.findRequiredViewAsType(source, R.id.tv_user_unit, "field 'mTvUserUnit'", TextView.class);
        target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMessageCount'", TextView.class);
        target.mTvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'mTvCollectCount'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'mTvCommentCount'", TextView.class);
        target.mTvHistoryCount = Utils.findRequiredViewAsType(source, R.id.tv_jl, "field 'mTvHistoryCount'", TextView.class);
        target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);

        // From here on the tap targets are method-only bindings. Each view is found and stored in
        // this binding but is not assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.iv_click_setup, "method 'onSettingClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_msg, "method 'onMessageClick'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_pl, "method 'onCommentClick'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_sc, "method 'onFavoritesClick'");
        favoritesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFavoritesClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_jl, "method 'onHistoryClick'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHistoryClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_fk, "method 'onFeedbackClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedbackClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_invitation_code, "method 'onClickInvitationCode'");
        invitationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClickInvitationCode takes no parameter, so the tapped view is not passed on.
                target.onClickInvitationCode();
            }
        });
    }

    @Override
    public void unbind() {
        RmShMineFragment target = this.target;
        // A second unbind throws. target is nulled before anything else so that every later call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no references to the released views.
        target.mIvUserIcon = null;
        target.mIvUserV = null;
        target.mTvUserName = null;
        target.mTvUserUnit = null;
        target.mTvMessageCount = null;
        target.mTvCollectCount = null;
        target.mTvCommentCount = null;
        target.mTvHistoryCount = null;
        target.mTvInviteCode = null;

        // Each listener is removed before its view reference is dropped. That way the views no
        // longer reach the fragment through the anonymous listener classes.
        userIconView.setOnClickListener(null);
        userIconView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        favoritesView.setOnClickListener(null);
        favoritesView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        invitationCodeView.setOnClickListener(null);
        invitationCodeView = null;
    }
}
