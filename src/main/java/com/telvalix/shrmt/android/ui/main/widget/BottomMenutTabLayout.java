/*
 * A tab bar whose tabs are built, during construction, from a JSON list of shortcuts read from an
 * asset file. Each shortcut becomes a custom tab view that shows its title and icon and stores the
 * shortcut as the view's tag. The shortcut flagged selected gets a circular background, white text
 * and its selected icon, and it is remembered in mLastView. A click on another tab restyles the
 * old and new views, moves the selection flag between their shortcuts, and switches the attached
 * ViewPager to the new shortcut's index without animation.
 */
package com.telvalix.shrmt.android.ui.main.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.entity.WebShortcut;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.shrmt.R;

import java.util.List;

public class BottomMenutTabLayout extends TabLayout {

    private ViewPager mViewPager;

    /**
     * The tab view currently shown as selected. The click handler reads it, so at least one
     * shortcut in the asset must be flagged selected. If several are flagged, the last one added
     * wins.
     */
    public View mLastView;
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLastView) {
                /**
                 * 重复点击了当前项，不做处理
                 */
                return;
            }

            /**
             * 把最后选中的View标记为未选中
             */
            WebShortcut oldWebShortcut = (WebShortcut) mLastView.getTag();
            ImageView oldIvSelectionBg = mLastView.findViewById(R.id.iv_selection_bg);
            ImageView oldIvIcon = mLastView.findViewById(R.id.iv_icon);
            TextView oldTvValue = mLastView.findViewById(R.id.tv_value);

            oldTvValue.setTextColor(UIHelper.getColor(getContext(), R.color.color_text_666666));
            oldIvIcon.setImageResource(UIHelper.getMipMapDrawableId(getContext(), oldWebShortcut.getUncheckedImgId()));
            oldWebShortcut.setSelection(false);
            oldIvSelectionBg.setImageDrawable(null);

            /**
             * 把当前View标记为选中
             */
            WebShortcut curtWebShortcut = (WebShortcut) v.getTag();
            curtWebShortcut.setSelection(true);
            ImageView curtIvSelectionBg = v.findViewById(R.id.iv_selection_bg);
            ImageView curtIvIcon = v.findViewById(R.id.iv_icon);
            TextView curtTvValue = v.findViewById(R.id.tv_value);

            curtTvValue.setTextColor(UIHelper.getColor(getContext(), R.color.color_text_white));
            curtIvSelectionBg.setImageResource(R.drawable.shape_circular_bg);
            curtIvIcon.setImageResource(UIHelper.getMipMapDrawableId(getContext(), curtWebShortcut.getSelectionImgId()));
            // setViewPager must have been called before the first tab click. The page index comes
            // from the shortcut, not from the tab's position in the bar.
            mViewPager.setCurrentItem(curtWebShortcut.getIndex(), false);

            // This is recorded only after both views are restyled, so the next click restyles this
            // view as the old selection.
            mLastView = v;
        }
    };

    public BottomMenutTabLayout(Context context) {
        super(context);
        init(context);
    }

    public BottomMenutTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomMenutTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // The asset name comes from a string resource, and the text is read as UTF-8. Gson turns
        // it into a list of WebShortcut through a TypeToken, so the element type survives erasure.
        String jsonString = FileUtils.readAssetsFile(context, context.getString(R.string.assets_main_bottom_menu), "UTF-8");
        addView((List<WebShortcut>) new Gson().fromJson(jsonString, new TypeToken<List<WebShortcut>>() {
        }.getType()));
    }

    private void addView(List<WebShortcut> shortcutList) {
        for (WebShortcut webShortcut : shortcutList) {
            // The view is inflated with no parent and attached later as the tab's custom view.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rmsh_item_main_mottom_menu, null, false);

            boolean bSelection = webShortcut.isSelection();
            ImageView ivSelectionBg = view.findViewById(R.id.iv_selection_bg);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvValue = view.findViewById(R.id.tv_value);

            String tvCntString = webShortcut.getTitle();
            String selectionImgId = webShortcut.getSelectionImgId();
            String unselectedImgId = webShortcut.getUncheckedImgId();

            tvValue.setText(tvCntString);

            if (bSelection) {
                mLastView = view;
                ivSelectionBg.setImageResource(R.drawable.shape_circular_bg);
                tvValue.setTextColor(UIHelper.getColor(getContext(), R.color.color_text_white));
                ivIcon.setImageResource(UIHelper.getMipMapDrawableId(getContext(), selectionImgId));
            } else {
                // An unselected tab gets gray text and the unchecked icon but no background image,
                // which matches what the click handler sets when a tab loses selection.
                tvValue.setTextColor(UIHelper.getColor(getContext(), R.color.color_text_666666));
                ivIcon.setImageResource(UIHelper.getMipMapDrawableId(getContext(), unselectedImgId));
            }

            // The tag is how the click handler gets back to the shortcut, its icon names and its
            // page index.
            view.setTag(webShortcut);
            view.setOnClickListener(mOnClickListener);
            addTab(newTab().setCustomView(view));
        }
    }


    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }
}
