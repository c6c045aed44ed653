/*
 * Shows a mixed feed of Content items, choosing a layout and a bind routine per item from its
 * display type. getItemViewType, onCreateViewHolder and bindViewHolder all switch on the same
 * codes (0 to 6, and 40), and any other code falls back to the small-image layout and binding.
 * Video rows attach AvListVideo players that report their start-prepared event to a shared inner
 * callback. That callback records the player as the current one and passes the event to the
 * constructor's callback, and the host later pauses or releases that player through onPause and
 * onDestroy.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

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

public class RmShHomeContentAdapter extends BaseRecyclerAdapter<Content> {

    /**
     * Player that most recently reported start-prepared; null until one does, after that only
     * replaced.
     */
    private AvListVideo mAvListVideo;
    private XVideoAllCallBack xVideoAllCallBack;

    public RmShHomeContentAdapter(Context context, XVideoAllCallBack xVideoAllCallBack) {
        super(context);
        this.xVideoAllCallBack = xVideoAllCallBack;
    }

    /**
     * Shared by all video rows. Only the start-prepared event is handled here, and it is forwarded
     * only when its second argument is an AvListVideo, so the outer callback hears of a start only
     * after the player has been recorded.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {

        private void setVideo(String url, Object... objects) {
            if (null != objects && objects.length > 1) {
                Object obj = objects[1];
                if (obj instanceof AvListVideo) {
                    mAvListVideo = (AvListVideo) obj;
                    xVideoAllCallBack.onStartPrepared(url, objects);
                }
            }
        }

        @Override
        public void onStartPrepared(String url, Object... objects) {
            setVideo(url, objects);
        }
    };


    @Override
    public int getItemViewType(int position) {
        // The display type from the data is used directly as the view type, so the codes handled
        // by onCreateViewHolder and bindViewHolder must stay in step with it.
        return mListData.get(position).getDisplayType();
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        // Layout per view type: 0 wutu, 1 xiaotu, 2 datu_1, 3 duotu, 4 video, 5 zhuanti, 6 datu_2,
        // 40 video_2. An unknown code such as 7 gets the xiaotu layout, which is why
        // bindViewHolder sends it to the small-image binding.
        switch (viewType) {
            case 0:
                inflate = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_wutu, parent, false);
                break;
            case 1:
                inflate = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_xiaotu, parent, false);
                break;
            case 2:
                inflate = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_1, parent, false);
                break;
            case 3:
                inflate = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_duotu, parent, false);
                break;
            case 4:
                inflate = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_video, parent, false);
                break;
            case 5:
                inflate = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_zhuanti, parent, false);
                break;
            case 6:
                inflate = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_2, parent, false);
                break;
            case 40:
                inflate = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_video_2, parent, false);
                break;
            default:
                inflate = LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_xiaotu, parent, false);
                break;
        }
        return new BaseRecyclerHolder(inflate);
    }


    @Override
    public void bindViewHolder(BaseRecyclerHolder helper, int position) {
        // Reads the type again instead of trusting the holder, so each row is bound with the
        // routine that matches the layout inflated for that same code.
        int itemViewType = getItemViewType(position);
        // An unknown type is inflated with the small-image layout and bound as one.
        switch (itemViewType) {
            case 0:
                bindTitleContent(helper, position);
                break;
            case 1:
            default:
                bindSmallImageContent(helper, position);
                break;
            case 2:
                bindLargeImageContent(helper, position);
                break;
            case 3:
                bindThreeImageContent(helper, position);
                break;
            case 5:
                bindZhuantiContent(helper, position);
                break;
            case 6:
                bindSixImageContent(helper, position);
                break;
            case 4:
                bindVideoContent(helper, position);
                break;
            case 40:
                bindVideoXiaoTu(helper, position);
                break;
        }

    }

    /**
     * Text-only row: title, date, read count and comment count.
     */
    private void bindTitleContent(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_read_num = helper.getView(R.id.tv_read_num);
        TextView tv_comment = helper.getView(R.id.tv_comment);


        tv_title.setText(content.getTitle());
        tv_time.setText(content.getDisplayDate());
        tv_read_num.setText(String.valueOf(content.getReadCount()));
        tv_comment.setText(String.valueOf(content.getCommentCount()));
    }

    private void bindSmallImageContent(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);

        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(content.getTitle());

        //绑定小图
        ImageView iv_xiaotu = helper.getView(R.id.iv_xiaotu);
        // Hidden before the URL check, so a recycled row whose item has no title image shows no
        // leftover picture.
        iv_xiaotu.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(iv_xiaotu, content.getTitleImageUrl(), Config.getDefaultSmallLogoId());
        }

        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_read_num = helper.getView(R.id.tv_read_num);
        TextView tv_comment = helper.getView(R.id.tv_comment);

        //绑定时间
        tv_time.setText(content.getDisplayDate());

        //绑定阅读数量
        tv_read_num.setText(String.valueOf(content.getReadCount()));
        //绑定评论数量
        tv_comment.setText(String.valueOf(content.getCommentCount()));
    }

    private void bindLargeImageContent(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_read_num = helper.getView(R.id.tv_read_num);
        TextView tv_comment = helper.getView(R.id.tv_comment);

        //绑定标题
        tv_title.setText(content.getTitle());
        //绑定时间
        tv_time.setText(content.getDisplayDate());
        //绑定阅读数量
        tv_read_num.setText(String.valueOf(content.getReadCount()));
        //绑定评论数量
        tv_comment.setText(String.valueOf(content.getCommentCount()));

        ImageView iv_da_tu = helper.getView(R.id.iv_da_tu);
        // Same reset as the small-image row, but with the large placeholder id for the image load.
        iv_da_tu.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(iv_da_tu, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }

    }

    private void bindThreeImageContent(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_read_num = helper.getView(R.id.tv_read_num);
        TextView tv_comment = helper.getView(R.id.tv_comment);

        //绑定标题
        tv_title.setText(content.getTitle());
        //绑定时间
        tv_time.setText(content.getDisplayDate());
        //绑定阅读数量
        tv_read_num.setText(String.valueOf(content.getReadCount()));
        //绑定评论数量
        tv_comment.setText(String.valueOf(content.getCommentCount()));

        //绑定三张图片信息
        List<ContentResource> imageList = content.getImageList();
        // Each slot is filled only when that many images exist; with one image, slots two and
        // three stay hidden, so a recycled row shows none of an earlier item's images.
        helper.getView(R.id.iv_duotu_1).setVisibility(View.GONE);
        helper.getView(R.id.iv_duotu_2).setVisibility(View.GONE);
        helper.getView(R.id.iv_duotu_3).setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(imageList)) {
            if (imageList.size() > 0) {
                ImageView iv_duotu_1 = helper.getView(R.id.iv_duotu_1);
                iv_duotu_1.setVisibility(View.GONE);
                // The three slots use the small placeholder id, the same one the single
                // small-image row uses.
                setImageInRound(iv_duotu_1, imageList.get(0).getUrl(), Config.getDefaultSmallLogoId());
            }
            if (imageList.size() > 1) {
                ImageView iv_duotu_2 = helper.getView(R.id.iv_duotu_2);
                iv_duotu_2.setVisibility(View.GONE);
                setImageInRound(iv_duotu_2, imageList.get(1).getUrl(), Config.getDefaultSmallLogoId());
            }
            if (imageList.size() > 2) {
                ImageView iv_duotu_3 = helper.getView(R.id.iv_duotu_3);
                iv_duotu_3.setVisibility(View.GONE);
                setImageInRound(iv_duotu_3, imageList.get(2).getUrl(), Config.getDefaultSmallLogoId());
            }
        }
    }

    private void bindZhuantiContent(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);

        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(content.getTitle());

        // Binds the title plus a single large picture, loaded with setImageResource rather than
        // the rounded loader the other image rows use.
        ImageView picImg = helper.getView(R.id.iv_da_tu);
        // Unlike the other image rows, visibility is not reset here; a blank URL shows the
        // placeholder instead of the recycled image.
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageResource(picImg, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        } else {
            picImg.setImageResource(Config.getDefaultLargeLogoId());
        }
    }

    private void bindSixImageContent(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);

        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(content.getTitle());

        ImageView picImg = helper.getView(R.id.iv_da_tu);
        // Hidden first, so a blank title image leaves nothing from a recycled row on screen.
        picImg.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(picImg, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }

    }

    /**
     * Fills the text fields, then wires the AvListVideo player for this row. The shared callback
     * and the URLs must be set on the player each time, because a recycled player still carries
     * the previous row's values.
     */
    private void bindVideoContent(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_read_num = helper.getView(R.id.tv_read_num);
        TextView tv_comment = helper.getView(R.id.tv_comment);

        tv_title.setText(content.getTitle());
        tv_time.setText(content.getDisplayDate());
        tv_read_num.setText(String.valueOf(content.getReadCount()));
        tv_comment.setText(String.valueOf(content.getCommentCount()));


        AvListVideo simpleCoverVideo = helper.getView(R.id.simpleCoverVideo);
        // The read-count and comment views are stored on the player under two tag keys, so code
        // holding only the player can reach this row's counters.
        simpleCoverVideo.setTag(R.id.tag_key_1, tv_read_num);
        simpleCoverVideo.setTag(R.id.tag_key_2, tv_comment);

        simpleCoverVideo.setVideoAllCallBack(mXVideoAllCallBack);

        List<ContentResource> videoList = content.getVideoList();
        Video video = new Video();
        String titleImageUrl = content.getTitleImageUrl();
        if (!CollectionUtils.isEmpty(videoList)) {
            video.setVideoUrl(videoList.get(0).getUrl());
        }

        // Cover choice matches the home video adapter: title image if set, else the first video
        // URL with a fixed suffix, e.g. "a.mp4" gives "a.mp4?vframe/png/offset/1". With neither,
        // the image URL stays unset.
        if (TextUtils.isEmpty(titleImageUrl)) {
            if (!CollectionUtils.isEmpty(videoList)) {
                video.setVideoImgUrl(String.format("%s?vframe/png/offset/1", videoList.get(0).getUrl()));
            }
        } else {
            video.setVideoImgUrl(titleImageUrl);
        }
        video.setPosition(position);
        video.setTAG(TAG);
        simpleCoverVideo.setParameter(TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
        // The Video model is kept as the player's default tag, carrying this row's position and
        // URLs.
        simpleCoverVideo.setTag(video);

    }

    /**
     * Type 40 row shows a thumbnail, title and date, with no player attached.
     */
    private void bindVideoXiaoTu(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);

        ImageView iv_xiaotu = helper.getView(R.id.iv_xiaotu);
        List<ContentResource> videoList = content.getVideoList();
        String titleImageUrl = content.getTitleImageUrl();
        // The title image is used whenever it is set, and also when there are no videos, in which
        // case an empty URL is passed along with the placeholder. Only an empty title together
        // with at least one video builds the suffixed frame URL from the first video.
        if (!TextUtils.isEmpty(titleImageUrl) || CollectionUtils.isEmpty(videoList)) {
            setImageInRoundCircle(iv_xiaotu, titleImageUrl, R.mipmap.rmsh_icon_placeholder_2);
        } else {
            setImageInRoundCircle(iv_xiaotu, String.format("%s?vframe/png/offset/1", videoList.get(0).getUrl()), R.mipmap.rmsh_icon_placeholder_2);
        }

        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(content.getTitle());

        TextView tv_time = helper.getView(R.id.tv_time);
        // Made visible each time, because the layout or a recycled row may have it hidden.
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText(content.getDisplayDate());
    }

    @Override
    public int getLayoutId() {
        // onCreateViewHolder above inflates by view type and never calls this method.
        return 0;
    }


    /**
     * Stops only the recorded player; players in other rows are left as they are.
     */
    public void onPause() {
        if (mAvListVideo != null) {
            mAvListVideo.stopPlaying();
        }
    }

    /**
     * Releases the recorded player, then everything held by GSYVideoManager, so this should be the
     * adapter's final call.
     */
    public void onDestroy() {
        if (mAvListVideo != null) {
            mAvListVideo.release();
        }
        GSYVideoManager.releaseAllVideos();
    }

    public AvListVideo getAvListVideo() {
        return mAvListVideo;
    }

}
