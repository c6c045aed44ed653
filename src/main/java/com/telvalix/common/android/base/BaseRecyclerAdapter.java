/*
 * Base RecyclerView adapter that keeps its own copy of the rows, inflates one layout per row into
 * a caching holder, and reports clicks through a single OnItemClickListener. Row clicks use the
 * holder's current position. Child clicks go through mOnClickListener, which maps a tag, or the
 * view's place in the list, to a row. It also has helpers to append or insert rows with matching
 * notifications, and to set text and images through GlideUtils.
 */
package com.telvalix.common.android.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 * 子类只需提供 getLayoutId()（或重写 onCreateViewHolder）和 bindViewHolder()。
 * 整行点击和子控件点击（子控件设置 mOnClickListener）都交给 OnItemClickListener。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 圆角图片的圆角大小(dp)
     */
    private static final int ROUND_RADIUS_DP = 4;

    protected final String TAG = getClass().getSimpleName();

    protected Context context;

    /**
     * The constructor makes a private copy; getListData exposes it directly, so edits made through
     * it bypass notifications.
     */
    protected List<T> mListData;

    protected OnItemClickListener<T> onItemClickListener;

    /**
     * 子控件点击：控件的 tag 为 Integer 时当作行号；tag 为列表中的数据时取其行号；
     * 没有 tag 时按控件所在的行取行号。回调的数据为该行的数据（行号无效时为 tag 本身）。
     */
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            if (onItemClickListener == null) {
                return;
            }
            Object tag = v.getTag();
            int position;
            if (tag instanceof Integer) {
                position = (Integer) tag;
            } else if (tag != null && mListData.contains(tag)) {
                position = mListData.indexOf(tag);
            } else {
                // With no usable tag, the row that holds the view is found through the
                // RecyclerView.
                position = findAdapterPosition(v);
            }
            T item;
            if (position >= 0 && position < mListData.size()) {
                item = mListData.get(position);
            } else {
                // Out of range, an Integer tag gives null data and any other tag is passed as the
                // data by an unchecked cast. Example: tag 5 with 3 rows reports position 5 and
                // null data.
                item = tag instanceof Integer ? null : (T) tag;
            }
            onItemClickListener.onItemClick(v, position, item);
        }
    };

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> listData) {
        this.context = context;
        // Copying means later changes to the caller's list do not reach the adapter.
        this.mListData = new ArrayList<>();
        if (listData != null) {
            this.mListData.addAll(listData);
        }
    }

    /**
     * 条目布局
     */
    public abstract int getLayoutId();

    /**
     * 绑定条目数据
     */
    public abstract void bindViewHolder(BaseRecyclerHolder holder, int position);

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives correct layout params
        // without adding the view.
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return new BaseRecyclerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than captured at bind time, because the row may have moved
            // since binding; the range check drops clicks while the position is NO_POSITION during
            // removal.
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition >= 0 && adapterPosition < mListData.size()) {
                onItemClickListener.onItemClick(v, adapterPosition, mListData.get(adapterPosition));
            }
        });
        // The cast holds only if onCreateViewHolder returns a BaseRecyclerHolder, so an override
        // must keep that type.
        bindViewHolder((BaseRecyclerHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public List<T> getListData() {
        return mListData;
    }

    /**
     * 追加数据到列表末尾
     */
    public void addListData(List<T> listData) {
        addListData(listData, mListData.size());
    }

    /**
     * 在 position 处插入数据
     */
    public void addListData(List<T> listData, int position) {
        if (listData == null || listData.isEmpty()) {
            return;
        }
        // Clamps into 0..size: inserting at 10 into 4 rows appends at 4, and -3 becomes 0.
        position = Math.max(0, Math.min(position, mListData.size()));
        mListData.addAll(position, listData);
        // A range notification animates only the new rows instead of redrawing the whole list.
        notifyItemRangeInserted(position, listData.size());
    }

    /**
     * 清空列表
     */
    public void clearList() {
        mListData.clear();
        // Full refresh, because every row is gone.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 控件所在行的行号，找不到时为 -1
     */
    private int findAdapterPosition(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        // Climbs until the parent is the RecyclerView, leaving child as the direct row view that
        // getChildAdapterPosition expects.
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof RecyclerView) {
            return ((RecyclerView) parent).getChildAdapterPosition(child);
        }
        // NO_POSITION is -1, which onClick treats as out of range.
        return RecyclerView.NO_POSITION;
    }

    /**
     * null 转为空字符串，其他值转为字符串
     */
    public String getValue(Object value) {
        // For example, 12 becomes "12" and null becomes the empty string.
        return value == null ? "" : String.valueOf(value);
    }

    public void setText(TextView textView, Object value) {
        textView.setText(getValue(value));
    }

    /**
     * 显示并加载圆角图片
     */
    public void setImageInRound(ImageView imageView, String url, int placeholderId) {
        // Differs from setImageInRoundCircle only in making the view visible first.
        imageView.setVisibility(View.VISIBLE);
        GlideUtils.loadImageInRoundCircle(context, url, imageView, placeholderId, dp2px(ROUND_RADIUS_DP));
    }

    /**
     * 加载圆角图片
     */
    public void setImageInRoundCircle(ImageView imageView, String url, int placeholderId) {
        GlideUtils.loadImageInRoundCircle(context, url, imageView, placeholderId, dp2px(ROUND_RADIUS_DP));
    }

    /**
     * 加载图片
     */
    public void setImageResource(ImageView imageView, String url, int placeholderId) {
        GlideUtils.loadImageWithPlaceholder(context, url, placeholderId, imageView);
    }

    /**
     * 加载圆形图片
     */
    public void setImageInCircle(ImageView imageView, String url, int placeholderId) {
        GlideUtils.loadImageInCircle(context, url, placeholderId, imageView);
    }

    private int dp2px(int dp) {
        // The result is truncated: 4 dp at density 2.5 gives 10 px, and at 2.75 gives 11 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 条目 ViewHolder，缓存查找过的控件
     */
    public static class BaseRecyclerHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> mViews = new SparseArray<>();

        public BaseRecyclerHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            // A missing id is cached as null, so it is looked up again on every call.
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
            // caller.
            return (V) view;
        }

        public View getItemView() {
            return itemView;
        }
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }
}
