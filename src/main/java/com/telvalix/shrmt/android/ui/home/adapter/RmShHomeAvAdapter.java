/*
 * Binds Content items to rows that each hold a HomeAvVideo player plus title, date, like count and
 * read count. Every row's player reports start-icon clicks to one shared inner callback, which
 * records that player as the current one and then passes the click on to the callback given to the
 * constructor. The host controls the player's lifetime through onPause and onDestroy, which act on
 * the last player recorded.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.widget.HomeAvVideo;

import java.util.List;

public class RmShHomeAvAdapter extends BaseRecyclerAdapter<Content> {

    /**
     * Player whose start icon was clicked most recently; null until the first click, and
     * afterwards only replaced, never cleared.
     */
    private HomeAvVideo mHomeAvVideo;

    public RmShHomeAvAdapter(Context context, XVideoAllCallBack xVideoAllCallBack) {
        super(context);
        this.xVideoAllCallBack = xVideoAllCallBack;
    }

    private XVideoAllCallBack xVideoAllCallBack;
    /**
     * Shared by every row. A click is forwarded only when its second argument is a HomeAvVideo;
     * any other click is dropped, so the outer callback never hears about a player that was not
     * recorded.
     */
    public XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {

        @Override
        public void onClickStartIcon(String url, Object... objects) {
            if (null != objects && objects.length > 1) {
                Object obj = objects[1];
                if (obj instanceof HomeAvVideo) {
                    mHomeAvVideo = (HomeAvVideo) obj;
                    xVideoAllCallBack.onClickStartIcon(url, objects);
                }
            }
        }
    };

    @Override
    public void bindViewHolder(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);

        HomeAvVideo homeTvVideo = helper.getView(R.id.homeTvVideo);
        List<ContentResource> videoList = content.getVideoList();
        Video video = new Video();
        String titleImageUrl = content.getTitleImageUrl();
        if (!CollectionUtils.isEmpty(videoList)) {
            video.setVideoUrl(videoList.get(0).getUrl());
        }

        // Cover image is the title image when set, otherwise the first video URL with a fixed
        // suffix: "v.mp4" becomes "v.mp4?vframe/png/offset/1". With neither, the image URL is
        // never set.
        if (TextUtils.isEmpty(titleImageUrl)) {
            if (!CollectionUtils.isEmpty(videoList)) {
                video.setVideoImgUrl(String.format("%s?vframe/png/offset/1", videoList.get(0).getUrl()));
            }
        } else {
            video.setVideoImgUrl(titleImageUrl);
        }
        video.setPosition(position);
        video.setTAG(TAG);

        homeTvVideo.setParameter(TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
        // The Video model rides on the player view as its default tag, which ties the view to this
        // row's position and URLs after recycling.
        homeTvVideo.setTag(video);
        homeTvVideo.setVideoAllCallBack(mXVideoAllCallBack);

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_good = helper.getView(R.id.tv_good);
        TextView tv_read_num = helper.getView(R.id.tv_read_num);

        tv_title.setText(getValue(content.getTitle()));
        tv_time.setText(content.getDisplayDate());
        tv_good.setText(String.valueOf(content.getGoodCount()));

        // Keeps the read-count view on the player, so code that holds only the player can reach
        // this row's counter.
        homeTvVideo.setTag(R.id.tag_key_1, tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_av;
    }


    public HomeAvVideo getHomeAvVideo() {
        return mHomeAvVideo;
    }

    public void onPause() {
        if (mHomeAvVideo != null) {
            mHomeAvVideo.stopPlaying();
        }
    }

    /**
     * Releases the recorded player first, then calls the library-wide release, so it is meant as
     * the final call of the adapter's life.
     */
    public void onDestroy() {
        if (mHomeAvVideo != null) {
            mHomeAvVideo.release();
        }
        GSYVideoManager.releaseAllVideos();
    }
}
