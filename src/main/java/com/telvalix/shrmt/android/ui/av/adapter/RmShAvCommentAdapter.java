/*
 * Binds each AccountComment to a video-detail comment row. The avatar is loaded with a logo as
 * default; the nickname, content and timestamp are passed through getValue. The like text shows
 * the gray icon when the like type is "1" and the blue one otherwise, and it carries its row
 * position so a click can be traced back to its comment.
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
 * 视听 - 视频详情 - 评论适配器
 */
public class RmShAvCommentAdapter extends BaseRecyclerAdapter<AccountComment> {

    public RmShAvCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {

        AccountComment comment = mListData.get(position);

        //设置头像
        ImageView imgPerson = holder.getView(R.id.imgPerson);
        setImageInRoundCircle(imgPerson, comment.getAccountAvatarUrl(), R.mipmap.rmsh_icon_log);

        TextView txtUserName = holder.getView(R.id.tv_user_name);//设置名字
        setText(txtUserName, getValue(comment.getAccountNickname()));


        TextView txtContent = holder.getView(R.id.tv_content);//设置内容
        setText(txtContent, getValue(comment.getContent()));

        TextView txtLocationAndTime = holder.getView(R.id.tv_location_an_dDate);//地点时间
        setText(txtLocationAndTime, getValue(comment.getTimestamp()));

        TextView txtGood = holder.getView(R.id.tv_good);//点赞数
        if ("1".equals(comment.getLikeType())) {
            txtGood.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.common_icon_zan_gray_2), null);
        } else {
            txtGood.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.common_icon_zan_blue_1), null);
        }
        // The like count is turned into a string before getValue, so a count of zero reaches it as
        // "0" rather than being left out.
        setText(txtGood, getValue(String.valueOf(comment.getLikeCount())));


        // The position tag lets a click handler find the tapped comment in mListData.
        txtGood.setTag(position);
        txtGood.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_av_video_details_comment;
    }

}
