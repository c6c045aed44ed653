/*
 * Binds each AccountComment to a vertical-video comment row: a circular avatar with a placeholder,
 * then the nickname, content and timestamp through getValue. The like text takes its icon from the
 * like type and carries its row position, so the shared click listener can tell which comment was
 * tapped.
 */
package com.telvalix.shrmt.android.ui.av.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.shrmt.R;

/**
 * 视听 - 竖版视频详情 - 评论适配器
 */
public class RmShAvShortVideoDetailsCommentAdapter extends BaseRecyclerAdapter<AccountComment> {

    public RmShAvShortVideoDetailsCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {

        AccountComment comment = mListData.get(position);

        //用户头像
        ImageView iv_UserPicture = holder.getView(R.id.iv_user_picture);
        setImageInCircle(iv_UserPicture, comment.getAccountAvatarUrl(), R.mipmap.rmsh_icon_placeholder_2);

        //设置名字
        TextView txtUserName = holder.getView(R.id.tv_user_name);//设置名字
        setText(txtUserName, getValue(comment.getAccountNickname()));

        //设置内容
        TextView txtContent = holder.getView(R.id.tv_content);//设置内容
        setText(txtContent, getValue(comment.getContent()));

        //地点时间
        TextView txtLocationAndTime = holder.getView(R.id.tv_address);
        setText(txtLocationAndTime, getValue(comment.getTimestamp()));

        //点赞数
        TextView txtClickLike = holder.getView(R.id.tv_click_like);
        // "1" gives the gray icon and any other value, null included, gives the blue one. The text
        // color is set in both branches, so a recycled row always has it set.
        if ("1".equals(comment.getLikeType())) {
            txtClickLike.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.common_icon_zan_gray_2), null);
            txtClickLike.setTextColor(context.getResources().getColor(R.color.color_bg_999999));
        } else {
            txtClickLike.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.common_icon_zan_blue_1), null);
            txtClickLike.setTextColor(context.getResources().getColor(R.color.color_bg_999999));
        }
        int likeCount = comment.getLikeCount();
        // A like count of zero or below shows empty text, leaving only the icon; positive counts
        // show as plain numbers.
        setText(txtClickLike, likeCount > 0 ? String.valueOf(likeCount) : "");

        txtClickLike.setTag(position);
        txtClickLike.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_av_short_video_details_comment;
    }

}
