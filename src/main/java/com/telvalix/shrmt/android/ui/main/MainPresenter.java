/*
 * Checks the server for a newer Android release and shows an update dialog when it finds one.
 * requestAppVersion hands the single listener field to FocusApi. onSuccess compares the returned
 * versions with the installed version name, and the dialog's update button opens the download link
 * in a browser. Failure, error, before and finish hooks do nothing, so a failed check stays
 * silent.
 */
package com.telvalix.shrmt.android.ui.main;

import android.view.View;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.AppVersionVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.utils.AppUtils;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.dialog.VersionUpdateDialog;
import com.telvalix.shrmt.R;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class MainPresenter extends BasePresenter<IBaseView> {

    public MainPresenter(IBaseView iBaseView) {
        super(iBaseView);
    }

    private RequestListener<EntityResponse<List<AppVersionVo>>> requestAppVersionListener = new RequestListener<EntityResponse<List<AppVersionVo>>>() {

        @Override
        public void beforeRequest() {

        }

        @Override
        public void onSuccess(Response response, EntityResponse<List<AppVersionVo>> result) {
            // A null result, a failed flag or an empty list ends the check without a dialog.
            if (result != null && result.isSuccess() && !CollectionUtils.isEmpty(result.getData())) {
                String currentVersionName = AppUtils.getCurrentVersionName(ApplicationHolder.getApplication());
                AppVersionVo appVersionChoose = null;
                List<AppVersionVo> appVersionVoList = result.getData();

                // The first entry that is Android and whose version compares above the installed
                // one is chosen, and the loop stops there. With two qualifying entries, the
                // earlier one is offered even if the later one is higher.
                for (AppVersionVo appVersionVo : appVersionVoList) {
                    if (AppUtils.isAndroid(appVersionVo.getOsType()) && AppUtils.compareVersion(appVersionVo.getVersion(), currentVersionName) > 0) {
                        appVersionChoose = appVersionVo;
                        break;
                    }
                }
                if (appVersionChoose == null) {
                    return;
                }
                final String downloadUrl = appVersionChoose.getDownloadUrl();
                final VersionUpdateDialog versionUpdateDialog = VersionUpdateDialog.newInstance(getActivity(), R.layout.rmsh_dialog_version_update, R.style.dialog_default);
                versionUpdateDialog.showDialog(R.id.btn_update, R.id.btn_cancel, R.id.tv_version, R.id.tv_content, appVersionChoose.getVersion(), appVersionChoose.getDisplayInfo(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either button closes the dialog; only the update button opens the
                        // download URL first.
                        if (v.getId() == R.id.btn_update) {
                            //启动网页下载应用
                            AppConstants.openBrowser(getActivity(), downloadUrl);
                        }
                        versionUpdateDialog.dismiss();
                        versionUpdateDialog.cancel();
                    }
                });
            }
        }

        @Override
        public void onFailure(Request request, Exception e) {
        }

        @Override
        public void onError(Response response, int httpResponseCode, Exception e) {
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * 请求APP 版本信息 来同步版本信息
     */
    void requestAppVersion() {
        FocusApi.requestAppVersion(requestAppVersionListener);
    }
}
