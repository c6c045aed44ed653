/*
 * Shows a list of Content items in a RecyclerView, picking one of eight layouts from each item's
 * display type and the small-image layout for any other type. onCreateViewHolder inflates the
 * layout for a type, and bindViewHolder sends the same type to one bind method, so both switches
 * must list the same cases. Video rows (type 4) give each AvListVideo a Video built from the item,
 * plus an inner callback. When a player reports onStartPrepared, that callback stores the player
 * in mAvListVideo and passes the event on to the callback given to the constructor. onPause and
 * onDestroy then stop or release that last stored player.
 */
package com.telvalix.shrmt.android.ui.av.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.config.Config;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvListVideo;

import java.util.List;

/**
 * 视听
 */
public class RmShAcContentListAdapter extends BaseRecyclerAdapter<Content> {
    /**
     * The player that most recently reported onStartPrepared through mXVideoAllCallBack. It is
     * null until a video row starts, and onPause, onDestroy and getAvListVideo read it.
     */
    private AvListVideo mAvListVideo;

    //播放回调
    private XVideoAllCallBack xVideoAllCallBack;

    /**
     * The callback is kept and only called from the inner callback after the player has been
     * recorded; it is never set on a player directly.
     */
    public RmShAcContentListAdapter(Context context, XVideoAllCallBack xVideoAllCallBack) {
        super(context);
        this.xVideoAllCallBack = xVideoAllCallBack;
    }

    @Override
    public int getItemViewType(int position) {
        // The display type doubles as the view type, so a value such as 40 must appear in both
        // switches below to get its own layout and binder; any other value falls to the
        // small-image default.
        return mListData.get(position).getDisplayType();
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates without attaching to parent, because RecyclerView adds the row to the
        // list itself.
        switch (viewType) {
            case 0: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_wutu, parent, false);
                return new BaseRecyclerHolder(itemView);
            }
            case 1: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_xiaotu, parent, false);
                return new BaseRecyclerHolder(itemView);
            }
            case 2: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_1, parent, false);
                return new BaseRecyclerHolder(itemView);
            }
            case 3: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_duotu, parent, false);
                return new BaseRecyclerHolder(itemView);
            }
            case 4: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.rmsh_item_av_video, parent, false);
                return new BaseRecyclerHolder(itemView);
            }
            case 5: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_zhuanti, parent, false);
                return new BaseRecyclerHolder(itemView);
            }
            case 6: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.rmsh_item_av_video_details_recommend_datu, parent, false);
                return new BaseRecyclerHolder(itemView);
            }
            case 40: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_video_2, parent, false);
                return new BaseRecyclerHolder(itemView);
            }
            default: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_xiaotu, parent, false);
                return new BaseRecyclerHolder(itemView);
            }
        }
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        // Uses the same getDisplayType value that chose the layout, so each binder looks up view
        // ids that exist in its own layout.
        int viewType = getItemViewType(position);
        // Types outside this switch get the small-image layout and are bound as one.
        switch (viewType) {
            case 0: {
                bindTitleContent(holder, position);
                break;
            }
            case 1:
            default: {
                bindSmallImageContent(holder, position);
                break;
            }
            case 2: {
                bindLargeImageContent(holder, position);
                break;
            }
            case 3: {
                bindThreeImageContent(holder, position);
                break;
            }
            case 4: {
                bindVideo(holder, position);
                break;
            }
            case 5: {
                bindZhuantiContent(holder, position);
                break;
            }
            case 6: {
                bindImageList(holder, position);
                break;
            }
            case 40: {
                bindVideoXiaoTu(holder, position);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because layouts are chosen per view type in onCreateViewHolder.
        return 0;
    }

    /**
     * Binds type 6: a rounded cover with the large default logo, and the title passed through
     * getValue.
     */
    private void bindImageList(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        ImageView imageView = holder.getView(R.id.iv_da_tu);
        setImageInRoundCircle(imageView, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        TextView txtTitle = holder.getView(R.id.tv_title);
        txtTitle.setText(getValue(content.getTitle()));
    }

    //绑定视频
    private void bindVideo(BaseRecyclerHolder holder, int position) {
        //获取数据
        Content content = mListData.get(position);

        // Binds type 4: builds a Video from the item's first video and its cover, then wires the
        // player, the like button and the share button.
        AvListVideo avListVideo = holder.getView(R.id.avListVideo);

        // Only the first video resource is used; with a null or empty list the Video gets no URL.
        List<ContentResource> videoList = content.getVideoList();
        Video video = new Video();
        String videoImgUrl = content.getTitleImageUrl();
        if (!CollectionUtils.isEmpty(videoList))
            video.setVideoUrl(videoList.get(0).getUrl());
        // Cover choice: the title image when it is non-empty, otherwise a frame URL made from the
        // first video, e.g. a.mp4 becomes a.mp4?vframe/png/offset/1; with neither, no cover is
        // set.
        if (TextUtils.isEmpty(videoImgUrl)) {
            if (!CollectionUtils.isEmpty(videoList)) {
                //资讯封面为空,这取视频的第一针作为封面。
                video.setVideoImgUrl(String.format("%s?vframe/png/offset/1", videoList.get(0).getUrl()));
            }
        } else {
            video.setVideoImgUrl(videoImgUrl);
        }

        // Position and TAG go both into the Video and into setParameter, so the player carries its
        // list position and the adapter's tag.
        video.setPosition(position);
        video.setTAG(TAG);
        avListVideo.setParameter(TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
        avListVideo.setTag(video);
        // The row rides on the player under tag_key_1, as on the like button, for the fragment's
        // onStartPrepared.
        avListVideo.setTag(R.id.tag_key_1, holder.getItemView());
        // The inner callback is set rather than the constructor's one, so the player is recorded
        // in mAvListVideo before the event is passed on.
        avListVideo.setVideoAllCallBack(mXVideoAllCallBack);

        //设置标题
        TextView txtTitle = holder.getView(R.id.tv_title);
        txtTitle.setText(content.getTitle());

        //日期
        TextView txtTime = holder.getView(R.id.tv_time);
        txtTime.setVisibility(View.VISIBLE);
        txtTime.setText(content.getDisplayDate());

        //点赞数
        TextView txtLikeCount = holder.getView(R.id.tv_like_count);
        // A count of zero or below hides the number with INVISIBLE, which keeps its space so the
        // row layout does not shift.
        txtLikeCount.setVisibility(content.getGoodCount() <= 0 ? View.INVISIBLE : View.VISIBLE);
        txtLikeCount.setText(String.valueOf(content.getGoodCount()));

        //点赞
        ImageView imgLike = holder.getView(R.id.btn_click_like);
        // The like button carries the Content as its plain tag and the row under tag_key_1, so a
        // click handler can reach both the item and its row.
        imgLike.setTag(content);
        imgLike.setOnClickListener(mOnClickListener);
        imgLike.setTag(R.id.tag_key_1, holder.getItemView());
        // A like type of "1" shows the gray icon; any other value, null included, shows the blue
        // one.
        if ("1".equals(content.getLikeType())) {
            imgLike.setImageResource(R.drawable.common_icon_zan_gray_2);
            txtLikeCount.setTextColor(context.getResources().getColor(R.color.color_text_A3A5A9));
        } else {
            imgLike.setImageResource(R.drawable.common_icon_zan_blue_1);
            txtLikeCount.setTextColor(context.getResources().getColor(R.color.color_text_A3A5A9));
        }

        //分享
        View btnShare = holder.getView(R.id.btn_click_share);
        // The share button also carries the Content, so the same listener can tell which item is
        // being shared.
        btnShare.setTag(content);
        btnShare.setOnClickListener(mOnClickListener);
    }

    /**
     * Binds type 0, text only: title, date, read count and comment count, with the counts shown as
     * plain numbers even when they are zero.
     */
    private void bindTitleContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        ((TextView) holder.getView(R.id.tv_title)).setText(content.getTitle());
        ((TextView) holder.getView(R.id.tv_time)).setText(content.getDisplayDate());
        ((TextView) holder.getView(R.id.tv_read_num)).setText(String.valueOf(content.getReadCount()));
        ((TextView) holder.getView(R.id.tv_comment)).setText(String.valueOf(content.getCommentCount()));
    }

    /**
     * Binds type 1 and every type without its own case; the small image is loaded only when the
     * title image URL is not blank, using the small default logo.
     */
    private void bindSmallImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        ((TextView) holder.getView(R.id.tv_title)).setText(content.getTitle());
        ImageView imageView = holder.getView(R.id.iv_xiaotu);
        imageView.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(imageView, content.getTitleImageUrl(), Config.getDefaultSmallLogoId());
        }
        ((TextView) holder.getView(R.id.tv_time)).setText(content.getDisplayDate());
        ((TextView) holder.getView(R.id.tv_read_num)).setText(String.valueOf(content.getReadCount()));
        ((TextView) holder.getView(R.id.tv_comment)).setText(String.valueOf(content.getCommentCount()));
    }

    /**
     * Binds type 2 with the same text fields as type 0, plus a rounded large image when the title
     * image URL is not blank.
     */
    private void bindLargeImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        ((TextView) holder.getView(R.id.tv_title)).setText(content.getTitle());
        ((TextView) holder.getView(R.id.tv_time)).setText(content.getDisplayDate());
        ((TextView) holder.getView(R.id.tv_read_num)).setText(String.valueOf(content.getReadCount()));
        ((TextView) holder.getView(R.id.tv_comment)).setText(String.valueOf(content.getCommentCount()));
        ImageView imageView = holder.getView(R.id.iv_da_tu);
        imageView.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(imageView, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }
    }

    /**
     * Binds type 3 with the same text fields as type 0, plus up to three images taken from the
     * item's image list.
     */
    private void bindThreeImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        ((TextView) holder.getView(R.id.tv_title)).setText(content.getTitle());
        ((TextView) holder.getView(R.id.tv_time)).setText(content.getDisplayDate());
        ((TextView) holder.getView(R.id.tv_read_num)).setText(String.valueOf(content.getReadCount()));
        ((TextView) holder.getView(R.id.tv_comment)).setText(String.valueOf(content.getCommentCount()));

        // Fills up to three images in list order, e.g. a two item list sets iv_duotu_1 and
        // iv_duotu_2 and keeps the third hidden, so a recycled row shows no old bind.
        List<ContentResource> imageList = content.getImageList();
        holder.getView(R.id.iv_duotu_1).setVisibility(View.GONE);
        holder.getView(R.id.iv_duotu_2).setVisibility(View.GONE);
        holder.getView(R.id.iv_duotu_3).setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(imageList)) {
            if (imageList.size() > 0) {
                ImageView imageView1 = holder.getView(R.id.iv_duotu_1);
                imageView1.setVisibility(View.GONE);
                setImageInRound(imageView1, imageList.get(0).getUrl(), Config.getDefaultSmallLogoId());
            }
            // A one-item list fills only the first view; with four or more items, the fourth one
            // onward is ignored.
            if (imageList.size() > 1) {
                ImageView imageView2 = holder.getView(R.id.iv_duotu_2);
                imageView2.setVisibility(View.GONE);
                setImageInRound(imageView2, imageList.get(1).getUrl(), Config.getDefaultSmallLogoId());
            }

            if (imageList.size() > 2) {
                ImageView imageView3 = holder.getView(R.id.iv_duotu_3);
                imageView3.setVisibility(View.GONE);
                setImageInRound(imageView3, imageList.get(2).getUrl(), Config.getDefaultSmallLogoId());
            }
        }
    }

    /**
     * Binds type 5: a blank title image URL sets the large default logo directly, and otherwise
     * the URL is loaded through setImageResource with that logo passed as the default.
     */
    private void bindZhuantiContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        ((TextView) holder.getView(R.id.tv_title)).setText(content.getTitle());
        ImageView imageView = holder.getView(R.id.iv_da_tu);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageResource(imageView, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        } else {
            imageView.setImageResource(Config.getDefaultLargeLogoId());
        }
    }

    private void bindSixImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        ((TextView) holder.getView(R.id.tv_title)).setText(content.getTitle());
        ImageView imageView = holder.getView(R.id.iv_da_tu);
        imageView.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(imageView, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }
    }

    private void bindVideoContent(BaseRecyclerHolder holder, int position) {

        //获取数据
        Content content = mListData.get(position);

        //设置标题
        TextView txtTitle = holder.getView(R.id.tv_title);
        txtTitle.setText(content.getTitle());

        //日期
        TextView txtTime = holder.getView(R.id.tv_time);
        txtTime.setText(content.getDisplayDate());

        //设置游览数
        TextView txtReadCount = holder.getView(R.id.tv_read_num);
        txtReadCount.setText(String.valueOf(content.getReadCount()));

        //设置评论数
        TextView txtCommentCount = holder.getView(R.id.tv_comment);
        txtCommentCount.setText(String.valueOf(content.getCommentCount()));

        AvListVideo avListVideo = holder.getView(R.id.avListVideo);
        avListVideo.setTag(R.id.tag_key_1, txtReadCount);
        avListVideo.setTag(R.id.tag_key_2, txtCommentCount);
        avListVideo.setVideoAllCallBack(mXVideoAllCallBack);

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
        avListVideo.setParameter(TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
        avListVideo.setTag(video);
    }

    /**
     * 绑定视频小图
     *
     */
    private void bindVideoXiaoTu(BaseRecyclerHolder holder, int position) {

        //获取数据
        Content content = mListData.get(position);

        // Binds type 40 as a still row with no player attached; the cover is picked as in
        // bindVideo, and the placeholder icon is passed for when both the title image and the
        // video list are empty.
        ImageView imageView = holder.getView(R.id.iv_xiaotu);
        List<ContentResource> videoList = content.getVideoList();
        String videoImgUrl = content.getTitleImageUrl();
        if (TextUtils.isEmpty(videoImgUrl) && !CollectionUtils.isEmpty(videoList)) {
            videoImgUrl = String.format("%s?vframe/png/offset/1", videoList.get(0).getUrl());
        }
        setImageInRoundCircle(imageView, videoImgUrl, R.mipmap.rmsh_icon_placeholder_2);

        //设置标题
        TextView txtTitle = holder.getView(R.id.tv_title);
        txtTitle.setText(content.getTitle());

        TextView txtTime = holder.getView(R.id.tv_time);
        txtTime.setVisibility(View.VISIBLE);
        txtTime.setText(content.getDisplayDate());
    }

    /**
     * Wraps the constructor's callback; onStartPrepared is the only method overridden here.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {

        private void setVideo(String url, Object[] os) {
            // Expects the player as the second argument. With fewer than two arguments, or another
            // type in that slot, nothing is stored and the outer callback is not called.
            if (os != null && os.length > 1) {
                Object arg = os[1];
                if (arg instanceof AvListVideo) {
                    mAvListVideo = (AvListVideo) arg;
                    xVideoAllCallBack.onStartPrepared(url, os);
                }
            }
        }

        @Override
        public void onStartPrepared(String url, Object... os) {
            setVideo(url, os);
        }
    };

    public void onPause() {
        // Stops only the last prepared player; does nothing if no video has started yet.
        if (mAvListVideo != null) {
            mAvListVideo.stopPlaying();
        }
    }

    public void onDestroy() {
        if (mAvListVideo != null) {
            mAvListVideo.release();
        }
        // Runs after the local release whether or not a player was stored, so every video
        // GSYVideoManager holds is released when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    public AvListVideo getAvListVideo() {
        // Returns null until some player has reported onStartPrepared.
        return mAvListVideo;
    }
}
