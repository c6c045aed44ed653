/*
 * Shows a search screen that switches between a grid of past keywords and a pager holding one
 * results fragment. A keyword can be submitted with the search button or by tapping a history
 * entry. Either way it is recorded at the front of the history, the history is saved through
 * CacheUtils, the keyboard is hidden, the results container is shown and the fragment is asked to
 * refresh with that keyword. Clearing the input, or pressing back while results are visible,
 * returns to the history grid. Pressing back from the grid finishes the activity.
 */
package com.telvalix.shrmt.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.CommonFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述： 搜索界面
 *
 */
public class SearchActivity extends BaseActivity implements ISearchView {

    // 历史记录list的最大长度
    private static final int MAX_HISTORY_SIZE = 10;

    @BindView(R.id.iv_click_back)
    ImageView mivClickBack;
    @BindView(R.id.et_input)
    EditText mEtKeyword;
    @BindView(R.id.tv_click_search)
    TextView mtvClickSearch;

    @BindView(R.id.ns_search)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.llyt_content)
    LinearLayout mContentContainer;

    @BindView(R.id.fl_history)
    FrameLayout mHistoryContainer;
    @BindView(R.id.rl_search_history)
    RecyclerView mHistoryView;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Holds the keyword list shown in the grid; updateHistoryList edits the list it returns and
     * then notifies it.
     */
    private HistoryAdapter mHistoryAdapter;
    private SearchContentFragment mContentFragment;
    /**
     * Last keyword submitted from the search button; tapping a history entry does not change it.
     */
    private String mKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_search;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills the history grid, three entries per row, from the keywords cached by earlier
        // searches.
        List<String> keywords = CacheUtils.getSearchKeywords();
        mHistoryAdapter = new HistoryAdapter(this);
        mHistoryAdapter.addListData(keywords);
        mHistoryAdapter.setOnItemClickListener(mOnHistoryItemClickListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mHistoryView.setLayoutManager(gridLayoutManager);
        mHistoryView.setAdapter(mHistoryAdapter);

        // The pager holds just this one results fragment, and the activity keeps a reference to it
        // so searches can call refresh on it directly.
        mContentFragment = SearchContentFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mContentFragment);
        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initPresenter() {
    }

    @OnClick(R.id.iv_click_back)
    void onBackClick(View view) {
        // Back first leaves the results view for the history grid, and only closes the screen when
        // the grid is already showing.
        if (mContentContainer.getVisibility() == View.VISIBLE) {
            toggleContainer(true);
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_click_search)
    void OnSearchClick(View view) {
        // Keywords are trimmed before the length check, so "  a  " has length 1 and is rejected,
        // while "ab" passes.
        mKeyword = mEtKeyword.getText().toString().trim();
        if (mKeyword.length() < 2) {
            showMessage("关键词过短");
        } else {
            // History is saved before the fragment refresh starts, so the keyword is kept even if
            // the request later fails.
            updateHistoryList(mKeyword);
            KeyboardUtils.hideSoftInput(this);
            toggleContainer(false);
            mContentFragment.refresh(mKeyword);
        }
    }

    @OnTextChanged(value = R.id.et_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable editable) {
        // Only a fully empty field switches back, so the single space set by the history click
        // handler leaves the results view shown.
        if (TextUtils.isEmpty(editable.toString())) {
            toggleContainer(true);
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * true shows the history grid and hides results, false does the reverse, so exactly one of the
     * two containers is visible after any call.
     */
    private void toggleContainer(boolean isHistory) {
        if (isHistory) {
            mHistoryContainer.setVisibility(View.VISIBLE);
            mContentContainer.setVisibility(View.GONE);
        } else {
            mHistoryContainer.setVisibility(View.GONE);
            mContentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs a search for a tapped history entry: it moves the entry to the front of the history,
     * puts it in the input and shows results.
     */
    private BaseRecyclerAdapter.OnItemClickListener<String> mOnHistoryItemClickListener = new BaseRecyclerAdapter.OnItemClickListener<String>() {
        @Override
        public void onItemClick(View view, int position, String item) {
            updateHistoryList(item);
            mEtKeyword.setText(item);
            // The switch comes after setText because setText runs the text watcher, which switches
            // to the history grid for an empty item; done earlier, that would undo it.
            toggleContainer(false);

            // An empty item is replaced by a single space so later watcher calls see non-empty
            // text and leave the results shown.
            if (TextUtils.isEmpty(item)) {
                mEtKeyword.setText(" ");
            }
            mEtKeyword.setSelection(getValue(item).length());
            mContentFragment.refresh(item);
            KeyboardUtils.hideSoftInput(SearchActivity.this);
        }
    };

    /**
     * 更新历史记录列表
     *
     * @param content 新的关键字
     */
    private void updateHistoryList(String content) {
        // Blank keywords are ignored, so nothing is cached or redrawn for them.
        if (StringUtils.isNotBlank(content)) {
            List<String> allData = mHistoryAdapter.getListData();
            // The new keyword goes to index 0 first, and the backward loop then drops any older
            // copy, stopping at index 1 so the fresh copy survives. For history [a, b, c] and
            // keyword b the list becomes [b, a, b, c], then k=2 removes b, giving [b, a, c].
            // Walking from the end means a removal never shifts an index still to be visited.
            allData.add(0, content);
            for (int k = allData.size() - 1; k > 0; k--) {// 从list的尾部开始
                if (StringUtils.equals(content, allData.get(k))) {
                    allData.remove(k);
                }
            }

            // Each call adds at most one entry, so removing only index 10 keeps the list at 10 as
            // long as it held at most 10 before. With 10 entries and a new keyword, the eleventh
            // and oldest entry is dropped.
            if (allData.size() > MAX_HISTORY_SIZE) {
                allData.remove(MAX_HISTORY_SIZE);
            }

            // 更新本地缓存数据
            CacheUtils.putSearchKeywords(allData);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each keyword string to the tv_content text view of one grid cell.
     */
    public class HistoryAdapter extends BaseRecyclerAdapter<String> {

        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_search_history;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            String data = mListData.get(position);
            // Blank entries set no text on the cell.
            if (StringUtils.isNotBlank(data)) {
                TextView contentTextView = holder.getView(R.id.tv_content);
                contentTextView.setText(data);
            }
        }
    }
}
