/*
 * Binds vertical video detail rows from a list given at construction. Each row gets an
 * AvShortVideo set up from the item's first video and its cover, a title, and a plays-and-likes
 * summary. It also gets like, collection, comment and share buttons that share one click listener.
 * The counts beside the buttons are hidden, with their space kept, when they are zero or below.
 */
package com.telvalix.shrmt.android.ui.av.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvShortVideo;

import java.util.List;

/**
 * 视听 - 竖版视频详情 - 资讯内容适配器
 */
public class RmShAvShortVideoDetailsAdapter extends BaseRecyclerAdapter<Content> {

    public RmShAvShortVideoDetailsAdapter(Context context, List<Content> mListData) {
        super(context, mListData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_av_short_video_details;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {

        //获取数据
        Content content = mListData.get(position);

        //绑定数据
        AvShortVideo avShortVideo = holder.getView(R.id.avShortVideo);

        // Only the first video is played. The cover is the title image when it is non-empty,
        // otherwise a frame URL made by appending the fixed query to the first video's URL.
        List<ContentResource> videoList = content.getVideoList();
        Video video = new Video();
        String videoImgUrl = content.getTitleImageUrl();
        if (!CollectionUtils.isEmpty(videoList))
            video.setVideoUrl(videoList.get(0).getUrl());
        if (TextUtils.isEmpty(videoImgUrl)) {
            if (!CollectionUtils.isEmpty(videoList)) {
                //资讯封面为空,这取视频的第一针作为封面。
                video.setVideoImgUrl(String.format("%s?vframe/png/offset/1", videoList.get(0).getUrl()));
            }
        } else {
            video.setVideoImgUrl(videoImgUrl);
        }

        video.setPosition(position);
        video.setTAG(TAG);
        avShortVideo.setParameter(TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
        avShortVideo.setTag(video);

        TextView txtTitle = holder.getView(R.id.tv_value1);
        TextView txtCount = holder.getView(R.id.tv_value2);
        txtTitle.setText(getValue(getValue(content.getTitle())));
        // For example, 12 reads and 3 likes give "12次播放 3赞", 0 reads and 3 likes give "3赞", and
        // both zero give an empty string.
        txtCount.setText(getValueCount(content.getReadCount(), content.getGoodCount()));
        // The summary view rides on the player under tag_key_1, so code that holds the player can
        // update the summary.
        avShortVideo.setTag(R.id.tag_key_1, txtCount);


        ImageButton imgBtnLike = holder.getView(R.id.btn_click_like);
        ImageButton imgBtnCollection = holder.getView(R.id.btn_click_collection);
        View btnShare = holder.getView(R.id.btn_click_share);
        View btnComment = holder.getView(R.id.btn_click_comment);

        // A like type of "1" and a collection type of "1" each select the unchecked icon; any
        // other value, null included, selects the selected icon.
        if ("1".equals(content.getLikeType())) {
            imgBtnLike.setImageResource(R.drawable.rmsh_icon_av_like_unchecked);

        } else {
            imgBtnLike.setImageResource(R.drawable.rmsh_icon_av_like_selection);
        }

        if ("1".equals(content.getCollectionType())) {
            imgBtnCollection.setImageResource(R.drawable.rmsh_icon_av_sc_unchecked);

        } else {
            imgBtnCollection.setImageResource(R.drawable.rmsh_icon_av_sc_selection);
        }

        TextView txtLike = holder.getView(R.id.tv_value_like);
        TextView txtCollection = holder.getView(R.id.tv_value_collection);
        TextView txtComment = holder.getView(R.id.tv_value_comment);

        setVisibility(txtLike, content.getGoodCount());
        setVisibility(txtCollection, content.getCollectionCount());
        setVisibility(txtComment, content.getCommentCount());

        txtLike.setText(String.valueOf(content.getGoodCount()));
        txtCollection.setText(String.valueOf(content.getCollectionCount()));
        txtComment.setText(String.valueOf(content.getCommentCount()));

        // Only the like button is tagged with its position; the collection, comment and share
        // buttons get the listener with no tag set here.
        imgBtnLike.setTag(position);
        imgBtnLike.setOnClickListener(mOnClickListener);
        imgBtnCollection.setOnClickListener(mOnClickListener);
        btnComment.setOnClickListener(mOnClickListener);
        btnShare.setOnClickListener(mOnClickListener);
    }

    /**
     * Shows the target when the count is above zero, and otherwise sets it INVISIBLE so it keeps
     * its place in the row.
     */
    public void setVisibility(View target, int count) {

        if (count > 0) {
            target.setVisibility(View.VISIBLE);
        } else {
            target.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the summary from whichever counts are positive, in the order plays then likes;
     * negative counts are treated like zero.
     */
    public String getValueCount(int readCount, int goodCount) {
        //游览数
        if (readCount > 0 && goodCount > 0) {

            return String.format("%d次播放 %d赞", readCount, goodCount);
        } else if (readCount > 0) {
            return String.format("%d次播放", readCount);
        } else if (goodCount > 0) {
            return String.format("%d赞", goodCount);
        } else {
            return "";
        }
    }
}
