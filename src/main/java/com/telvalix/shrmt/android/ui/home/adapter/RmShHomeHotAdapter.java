/*
 * Shows a grid of hot shortcuts read from a JSON asset file, each with a title and an icon looked
 * up by resource name. The constructor starts the load at once through RxjavaUtis.newThread: the
 * first lambda reads and parses the file, and the second installs the list and refreshes the view.
 * Until that second lambda runs, the adapter holds whatever list the base class starts with.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.WebShortcut;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.rxjava.RxjavaUtis;
import com.telvalix.shrmt.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RmShHomeHotAdapter extends BaseRecyclerAdapter<WebShortcut> {

    /**
     * Handle for the one-shot asset load, disposed once the list has been delivered.
     */
    private Disposable mDisposable;

    public RmShHomeHotAdapter(Context context) {
        super(context);

        mDisposable = RxjavaUtis.newThread(emitter -> {
            // The file name comes from a string resource, and the text is decoded as UTF-8 before
            // Gson parses it into a List of WebShortcut through a TypeToken.
            String json = FileUtils.readAssetsFile(context, context.getString(R.string.assets_home_shortcut_hot), "UTF-8");
            emitter.onNext(new Gson().fromJson(json, new TypeToken<List<WebShortcut>>() {
            }.getType()));
        }, (List<WebShortcut> shortcutList) -> {
            // Replaces the whole list instead of merging into it, then redraws every row.
            this.mListData = shortcutList;
            notifyDataSetChanged();
            mDisposable.dispose();
        });
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder helper, int position) {
        WebShortcut webShortcut = mListData.get(position);

        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(webShortcut.getTitle());

        ImageView iv_icon = helper.getView(R.id.iv_icon);
        // The icon is found by the resource name stored in the JSON, through
        // UIHelper.getDrawableId.
        iv_icon.setImageResource(UIHelper.getDrawableId(context, webShortcut.getResourceImageId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_1;
    }
}
