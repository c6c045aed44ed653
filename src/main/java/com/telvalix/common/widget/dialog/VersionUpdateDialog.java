package com.telvalix.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * 版本更新弹窗：布局和主题由调用方给出
 */
public class VersionUpdateDialog extends Dialog {
    private final Activity mActivity;
    private final int mLayoutId;

    /**
     * Instances are created only through newInstance.
     */
    private VersionUpdateDialog(Activity activity, int layoutId, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
        mLayoutId = layoutId;
    }

    /**
     * @param layoutId   弹窗布局
     * @param themeResId 弹窗主题
     */
    public static VersionUpdateDialog newInstance(Activity activity, int layoutId, int themeResId) {
        return new VersionUpdateDialog(activity, layoutId, themeResId);
    }

    /**
     * 显示弹窗：版本号、更新说明写进对应的 TextView，两个按钮的点击交给 listener（由它决定是否关闭）
     *
     * @param updateBtnId  更新按钮 id
     * @param cancelBtnId  取消按钮 id
     * @param versionTvId  版本号 TextView id
     * @param contentTvId  更新说明 TextView id
     * @param version      版本号
     * @param content      更新说明（null 时为空）
     * @param listener     按钮点击
     */
    public void showDialog(int updateBtnId, int cancelBtnId, int versionTvId, int contentTvId,
                           String version, String content, View.OnClickListener listener) {
        // Sets the layout on every call, replacing the views and listeners from an earlier call.
        setContentView(mLayoutId);
        TextView tvVersion = findViewById(versionTvId);
        // An id missing from the layout is skipped, not treated as an error.
        if (tvVersion != null) {
            tvVersion.setText(version);
        }
        TextView tvContent = findViewById(contentTvId);
        if (tvContent != null) {
            tvContent.setText(content == null ? "" : content);
        }
        View btnUpdate = findViewById(updateBtnId);
        if (btnUpdate != null) {
            // Both buttons get the same listener, so tell them apart by View.getId(). Nothing here
            // dismisses the dialog.
            btnUpdate.setOnClickListener(listener);
        }
        View btnCancel = findViewById(cancelBtnId);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(listener);
        }
        // Not shown once the Activity is finishing, which avoids a window token error.
        if (!mActivity.isFinishing()) {
            show();
        }
    }
}
