/*
 * Bottom popup listing report reasons loaded from a JSON asset; tapping a reason either forwards
 * the tap to the caller's listener or, for type "0", opens an EditePopWindow for free text. In
 * both paths the caller's listener gets a view whose tag is the chosen ReportBean, with content
 * filled in when text was entered. The list popup closes after any tap, and the edit popup's back
 * button reopens it.
 */
package com.example.umeng;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.example.umeng.bean.ReportBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ReportPopup extends BasePopupWindow {
    private View.OnClickListener mOnClickListener;
    private EditePopWindow mEditePopWindow;
    /**
     * Needed because inside the anonymous listeners below, this would mean the listener, not the
     * popup.
     */
    private ReportPopup mReportPopup = this;

    public static ReportPopup newInstance(Activity activity, View.OnClickListener onClickListener) {
        return new ReportPopup(activity, onClickListener);
    }

    public ReportPopup(Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        this.mOnClickListener = onClickListener;

        RecyclerView recyclerView = getContentView().findViewById(R.id.recyclerView);

        // The asset file name comes from a string resource; the file is read as UTF-8 and parsed
        // by Gson into a list.
        String assets_report = activity.getString(R.string.assets_report);
        try {
            String jsonStr = UmengUtils.readAssetsFile(activity, assets_report, "UTF-8");

            List<ReportBean> data = new Gson().fromJson(jsonStr, new TypeToken<List<ReportBean>>() {
            }.getType());

            MyAdapter myAdapter = new MyAdapter(data);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(myAdapter);

        } catch (Exception e) {
            e.getMessage();
        }
        initView();
    }


    private class MyAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {
        private List<ReportBean> mReportBeanList;

        public MyAdapter(List<ReportBean> reportBeanList) {
            this.mReportBeanList = reportBeanList;
        }

        @Override
        public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.report_item, parent, false);
            return new BaseRecyclerHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
            ReportBean reportBean = mReportBeanList.get(position);

            TextView tvValue = holder.getView(R.id.tv_value);
            tvValue.setText(reportBean.getTitle());
            // The bean rides on the view's tag so the shared click code and the caller's listener
            // can recover it.
            tvValue.setTag(reportBean);
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ReportBean report = (ReportBean) v.getTag();

                    if ("0".equals(report.getType())) {//如果需要输入文字
                        // 显示文本输入框
                        showEditReportDialog(report);
                    } else {
                        mOnClickListener.onClick(v);
                    }
                    // Runs after either branch, so the list closes even while the edit popup
                    // opens.
                    mReportPopup.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mReportBeanList.size();
        }

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.share_popup_report_list_1);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Swaps the show animation's first two arguments.
        return getTranslateVerticalAnimation(0, 1, 350);
    }

    public void initView() {
        setPopupGravity(Gravity.BOTTOM);
    }


    /**
     * Each call builds a new edit popup and overwrites mEditePopWindow; the listener reads that
     * field at click time.
     */
    protected void showEditReportDialog(final ReportBean reportBean) {
        mEditePopWindow = EditePopWindow.newInstance(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.report_send) {//提交
                    // Empty or whitespace-only text shows a toast and returns before the dismiss
                    // below, so the edit popup stays open.
                    if (TextUtils.isEmpty(mEditePopWindow.getContent())) {
                        Toast.makeText(getContext(), "请输入具体问题", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    reportBean.setContent(mEditePopWindow.getContent());
                    // The send button is tagged with the bean so the caller reads it the same way
                    // as for a direct list tap.
                    v.setTag(reportBean);
                    mOnClickListener.onClick(v);
                } else if (v.getId() == R.id.report_back) {
                    // Reopens the list that closed when the reason was tapped.
                    mReportPopup.showPopupWindow();
                }
                mEditePopWindow.dismiss();
            }
        });
        mEditePopWindow.showPopupWindow();
    }
}
