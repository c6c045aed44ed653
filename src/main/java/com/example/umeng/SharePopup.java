/*
 * Bottom-anchored popup that reads a JSON list of share items from assets and shows them as a
 * three-column grid. The constructor picks the asset path, parses the file with Gson into
 * ShareBean objects and hands them to MyAdapter. MyAdapter tags each item view with its bean and
 * attaches the single listener passed in, and the cancel view gets that listener too.
 * onCreateContentView supplies the layout, and the animations slide it up on show and down on
 * dismiss.
 */
package com.example.umeng;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.umeng.bean.ShareBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享 弹框
 */

public class SharePopup extends BasePopupWindow {
    /**
     * One listener for all grid items and the cancel view; callers tell views apart by tag.
     */
    private View.OnClickListener mOnClickListener;

    public static SharePopup newInstance(Activity context, View.OnClickListener onClickListener, String... path) {
        return new SharePopup(context, onClickListener, path);
    }

    public SharePopup(Activity context, View.OnClickListener onClickListener, String... path) {
        super(context);
        mOnClickListener = onClickListener;
        // The views are found in the content that onCreateContentView supplies, which is already
        // in place once super returns.
        RecyclerView recyclerView = getContentView().findViewById(R.id.rcyclerView);
        View cancelView = getContentView().findViewById(R.id.tv_click_cancel);
        cancelView.setOnClickListener(mOnClickListener);


        String assetPath = context.getString(R.string.assets_share);
        // Only the first path is used; an empty array or an empty first string keeps the default
        // from R.string.assets_share.
        if (path.length > 0 && !TextUtils.isEmpty(path[0])) {
            assetPath = path[0];
        }
        // If reading or parsing throws, the grid gets no layout manager or adapter and the popup
        // shows without items.
        try {
            String jsonString = UmengUtils.readAssetsFile(context, assetPath, "UTF-8");
            Type type = new TypeToken<List<ShareBean>>() {
            }.getType();
            List<ShareBean> shareBeanList = new Gson().fromJson(jsonString, type);

            MyAdapter myAdapter = new MyAdapter(shareBeanList);
            // Three columns, so five items, for example, fill a row of three and a row of two.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setAdapter(myAdapter);
        } catch (Exception e) {
            e.getMessage();
        }

        initView();
    }


    private class MyAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {

        private List<ShareBean> mShareBeanList;

        public MyAdapter(List<ShareBean> shareBeanList) {
            mShareBeanList = shareBeanList;
        }

        @Override
        public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new BaseRecyclerHolder(LayoutInflater.from(getContext()).inflate(R.layout.share_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
            ShareBean shareBean = mShareBeanList.get(position);
            TextView tvValue = holder.getView(R.id.tv_value);
            tvValue.setText(shareBean.getTitle());
            // The tag lets the shared listener recover which item was tapped.
            tvValue.setTag(shareBean);
            tvValue.setOnClickListener(mOnClickListener);
            // 按名字查找 mipmap 图标，显示在文字上方；找不到（id 为 0）就不显示图标
            int drawableId = UmengUtils.getMipMapDrawableId(getContext(), shareBean.getDrawableName());
            tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableId == 0 ? null : ContextCompat.getDrawable(getContext(), drawableId), null, null);
        }

        @Override
        public int getItemCount() {
            return mShareBeanList.size();
        }
    }


    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.share_popup_1);


    }

    public void initView() {

        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides vertically from offset 1 to 0 over 350 ms; the dismiss animation runs the same
        // path in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 350);
    }


}
