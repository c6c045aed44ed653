/*
 * Drives the account screens. Each request method starts a FocusApi call with the cached access
 * token and a listener field. Each listener checks the response (non-null, success flag, and in
 * most cases non-null data) before passing converted results to IRmShMineView callbacks, and it
 * drops a failed response or reports it as a message. An avatar upload runs as three chained
 * requests: step one sends the file name and gets back an upload token and a storage name, step
 * two sends the file kept in mUserHeadFile, and step three posts the upload result as JSON and
 * returns the image URL. The history list is read locally rather than over the network.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.AppVersionVo;
import com.telvalix.common.android.api.protocol.CommentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.FavoriteVo;
import com.telvalix.common.android.api.protocol.MyMessageListVo;
import com.telvalix.common.android.api.protocol.PageVo;
import com.telvalix.common.android.api.protocol.UploadFilesVo;
import com.telvalix.common.android.api.protocol.UserDashboardVo;
import com.telvalix.common.android.api.protocol.UserVo;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.MyMessage;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.AppUtils;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.dialog.VersionUpdateDialog;
import com.telvalix.shrmt.R;
import com.telvalix.traffic.TrafficUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class RmShMinePresenter extends BasePresenter<IRmShMineView> {

    /**
     * Package-private, so only classes in this package can create the presenter, passing the view
     * that every callback reports to.
     */
    RmShMinePresenter(IRmShMineView view) {
        super(view);
    }

    public void requestUserInfo() {
        FocusApi.requestUserInfo(CacheUtils.getAccessToken(), userInfoListener);
    }

    private RequestListener<EntityResponse<UserVo>> userInfoListener = new RequestListener<EntityResponse<UserVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<UserVo> entityResponse) {
            getView().hideProgress();
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                // The user is cached before TrafficUtils.setUserId and onUserInfoRefreshed run, so
                // anything they read from the cache already holds the new user.
                CacheUtils.putUser(User.create(entityResponse.getData()));
                TrafficUtils.setUserId();
                getView().onUserInfoRefreshed();
            } else {
                // Falls back to a fixed message when the response is null or its message is blank;
                // otherwise the server's own text is shown.
                String message = entityResponse != null && StringUtils.isNotBlank(entityResponse.getMsg())
                        ? entityResponse.getMsg() : "无法获取用户信息";
                getView().showLongToast(message);
            }
        }
    };

    void requestDashboard() {
        FocusApi.requestUserDashboard(CacheUtils.getAccessToken(), requestDashboardListener);
    }

    private RequestListener<EntityResponse<UserDashboardVo>> requestDashboardListener = new RequestListener<EntityResponse<UserDashboardVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<UserDashboardVo> entityResponse) {
            // A failed or empty response is dropped, and the view's counts stay as they were.
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                UserDashboardVo data = entityResponse.getData();
                // Counts arrive as strings and are parsed with 0 passed as the fallback; the
                // argument order is messages, favorites, comments.
                getView().onDashboardArrived(
                        StringUtils.parseInteger(data.getMessageCount(), 0),
                        StringUtils.parseInteger(data.getCollectCount(), 0),
                        StringUtils.parseInteger(data.getCommentCount(), 0));
            }
        }
    };

    void requestAppVersion() {
        FocusApi.requestAppVersion(requestAppVersionListener);
    }

    private RequestListener<EntityResponse<List<AppVersionVo>>> requestAppVersionListener = new RequestListener<EntityResponse<List<AppVersionVo>>>() {
        @Override
        public void beforeRequest() {
            // The progress shown here is hidden in onFinish; failures and errors only add a
            // message.
            getView().showProgress();
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<List<AppVersionVo>> entityResponse) {
            // A null, failed or empty response is reported the same way as having no newer
            // version.
            if (entityResponse == null || !entityResponse.isSuccess() || CollectionUtils.isEmpty(entityResponse.getData())) {
                getView().showMessage("当前版本是最新版。");
            } else {
                String currentVersionName = AppUtils.getCurrentVersionName(ApplicationHolder.getApplication());
                AppVersionVo newVersion = null;
                List<AppVersionVo> list = entityResponse.getData();
                // Takes the first Android entry in server order whose version compares greater
                // than the installed one, which is not necessarily the highest. For example, with
                // 1.2.0 installed and entries [Android 1.3.0, Android 1.5.0], 1.3.0 is offered.
                // Entries for other OS types are skipped.
                for (AppVersionVo appVersion : list) {
                    if (AppUtils.isAndroid(appVersion.getOsType()) && AppUtils.compareVersion(appVersion.getVersion(), currentVersionName) > 0) {
                        newVersion = appVersion;
                        break;
                    }
                }

                if (newVersion == null) {
                    getView().showMessage("当前版本已是最新版。");
                    return;
                }

                // Copied into a final local so the click listener below can use it.
                final String downloadUrl = newVersion.getDownloadUrl();

                // The dialog is built on the presenter's activity; its version and content text
                // come from the chosen entry.
                final VersionUpdateDialog versionUpdateDialog = VersionUpdateDialog.newInstance(getActivity(), R.layout.rmsh_dialog_version_update, R.style.dialog_default);
                versionUpdateDialog.showDialog(R.id.btn_update, R.id.btn_cancel, R.id.tv_version, R.id.tv_content,
                        newVersion.getVersion(), newVersion.getDisplayInfo(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Either button closes the dialog; only the update button opens
                                // the download URL in a browser.
                                if (v.getId() == R.id.btn_update) {
                                    AppConstants.openBrowser(getActivity(), downloadUrl);
                                }
                                versionUpdateDialog.dismiss();
                                versionUpdateDialog.cancel();
                            }
                        });
            }
        }
    };

    void requestMyMessageList() {
        // The whole list is fetched in one call with no page number, unlike comments and
        // favorites.
        FocusApi.requestUserMessageList(CacheUtils.getAccessToken(), requestMyMessageListListener);
    }

    private RequestListener<EntityResponse<MyMessageListVo>> requestMyMessageListListener = new RequestListener<EntityResponse<MyMessageListVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<MyMessageListVo> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                // Each server message is converted with MyMessage.create before the list reaches
                // the view.
                getView().onMyMessageArrived(CollectionUtils.mapList(entityResponse.getData().getMessageList(), MyMessage::create));
            }
        }
    };

    void requestMyCommentList(int pageNum) {
        // Page size is fixed at 10 and pageNum is passed through unchanged, so the caller tracks
        // which page comes next.
        FocusApi.requestUserCommentList(CacheUtils.getAccessToken(), pageNum,
                10, requestMyCommentListListener);
    }

    private RequestListener<EntityResponse<PageVo<CommentVo>>> requestMyCommentListListener = new RequestListener<EntityResponse<PageVo<CommentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<PageVo<CommentVo>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                getView().onMyCommentArrived(CollectionUtils.mapList(entityResponse.getData().getRecords(), AccountComment::create));
            }
        }
    };

    void requestMyFavoriteList(int pageNum) {
        FocusApi.requestUserFavoriteList(CacheUtils.getAccessToken(), pageNum,
                10, requestMyFavoriteListListener);
    }

    private RequestListener<EntityResponse<PageVo<FavoriteVo>>> requestMyFavoriteListListener = new RequestListener<EntityResponse<PageVo<FavoriteVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<PageVo<FavoriteVo>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                // Each favorite becomes a Content for display. Its content id becomes the id, and
                // its creation date is stored in the tags field.
                getView().onMyFavoriteArrived(CollectionUtils.mapList(entityResponse.getData().getRecords(), favorite -> {
                    Content content = new Content();
                    content.setId(favorite.getContentId());
                    content.setTitle(favorite.getTitle());
                    content.setTitleImageUrl(favorite.getTitleImageUrl());
                    content.setUrl(favorite.getUrl());
                    content.setTags(favorite.getCreateDate());
                    return content;
                }));
            }
        }
    };

    public void requestHistoryList(int pageNum) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The history is read there 10 ms later, so the view gets its result after
        // this call returns rather than during it.
        new Handler().postDelayed(() -> getView().onHistoryArrived(HistoryUtils.readHistoryList(pageNum, 10)), 10);
    }

    public void requestUserFeedback(String userFeedback) {
        // Blank feedback is never sent; the view gets a prompt instead and no progress is shown.
        if(StringUtils.isBlank(userFeedback)){
            getView().showMessage("请输入爆料内容");
        }else{
            FocusApi.requestUserFeedback(CacheUtils.getAccessToken(), userFeedback, requestUserFeedbackListener);
        }
    }

    private RequestListener<EntityResponse<Object>> requestUserFeedbackListener = new RequestListener<EntityResponse<Object>>() {
        @Override
        public void beforeRequest() {
            getView().showProgress();
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<Object> entityResponse) {
            // Only the success flag is checked, since the result type is Object and nothing is
            // read from it.
            if (entityResponse != null && entityResponse.isSuccess()) {
                getView().showLongToast("提交成功!");
                getView().onFeedbackFinish();
            } else if (entityResponse != null) {
                // The server's message is shown as a toast; a null response shows no message.
                getView().showLongToast(entityResponse.getMsg());
            }
        }
    };

    /**
     * Set by requestUploadResourcesOne and read in step two. Starting a second upload before step
     * two runs replaces the file that step two sends.
     */
    private File mUserHeadFile;

    /**
     * 保存个人信息
     */
    public void requestModifyUserInformation(String nickname, String gender, String avatarUrl, String birthday) {
        // All four values are sent as given, with no check for blank input here.
        FocusApi.requestModifyUserInformation(CacheUtils.getAccessToken(),
                nickname,
                gender,
                avatarUrl,
                birthday,
                requestModifyUserInformationListener);
    }

    private RequestListener<EntityResponse<Object>> requestModifyUserInformationListener = new RequestListener<EntityResponse<Object>>() {
        @Override
        public void beforeRequest() {
            getView().showProgress();
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<Object> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                getView().showLongToast("保存成功!");
                getView().onModifyUserInformationSuccess();
            } else if (entityResponse != null) {
                // Failure text goes through showMessage here, while success uses a toast.
                getView().showMessage(entityResponse.getMsg());
            }
        }
    };

    /**
     * 上传图片,首先走的接口
     **/
    public void requestUploadResourcesOne(File file) {
        // Kept for step two, which needs the file itself; step one sends only its name.
        this.mUserHeadFile = file;
        String path = file.getAbsolutePath();
        // The name is the last '/'-separated segment of the absolute path; for example,
        // /sdcard/app/head.jpg gives head.jpg.
        String[] arr = path.split("/");
        String fileName = arr[arr.length - 1];
        FocusApi.requestUploadResourcesOne(CacheUtils.getAccessToken(), fileName, requestUploadResourcesOneListener);
    }

    /**
     * 第一步走这里
     */
    private RequestListener requestUploadResourcesOneListener = new RequestListener<EntityResponse<List<UploadFilesVo>>>() {

        @Override
        public void beforeRequest() {
            // This progress stays up through step two. Step three's onFinish, or a failure in step
            // one or two, hides it.
            getView().showProgress("正在上传...");
        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().hideProgress();
            getView().showMessage("上传失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().hideProgress();
            getView().showMessage("上传失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<List<UploadFilesVo>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                try {
                    // Only the first returned entry is used. Null data or an empty list throws,
                    // and the catch below turns that into hidden progress and a failure message.
                    UploadFilesVo uploadFilesVo = entityResponse.getData().get(0);
                    String path = mUserHeadFile.getAbsolutePath();
                    String[] arr = path.split("/");
                    String filename = arr[arr.length - 1];
                    // The name is derived again from mUserHeadFile the same way as in step one, so
                    // both steps send the same name.
                    FocusApi.requestUploadResourcesTwo(uploadFilesVo.getUploadToken(), uploadFilesVo.getStorageName(), mUserHeadFile, filename, requestUploadResourcesTwoListener);

                } catch (Exception e) {
                    getView().hideProgress();
                    getView().showMessage("上传失败！");
                }
            } else {
                getView().hideProgress();
                getView().showMessage("上传失败！");
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * 第二步走这里
     */
    private RequestListener requestUploadResourcesTwoListener = new RequestListener<EntityResponse<UploadFilesVo>>() {

        @Override
        public void beforeRequest() {

        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().hideProgress();
            getView().showMessage("上传失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().hideProgress();
            getView().showMessage("上传失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<UploadFilesVo> entityResponse) {
            // In this step, success is judged by a response code of 200 rather than by the success
            // flag the other steps check.
            if (entityResponse != null && entityResponse.getCode() == 200) {
                List<UploadFilesVo> uploadFilesVos = new ArrayList<>();
                UploadFilesVo uploadFilesVo = entityResponse.getData();
                // The single result is wrapped in a one-element list, so step three receives a
                // JSON array holding one object.
                uploadFilesVos.add(uploadFilesVo);

                Gson gson = new Gson();
                String json = gson.toJson(uploadFilesVos);
                FocusApi.requestUploadResourcesThree(CacheUtils.getAccessToken(), json, requestUploadResourcesThreeListener);
            } else {
                getView().hideProgress();
                getView().showMessage("上传失败！");
            }
        }

        // Left empty so the progress from step one stays visible into step three.
        @Override
        public void onFinish() {

        }
    };


    /**
     * 第三步走这里
     */
    private RequestListener requestUploadResourcesThreeListener = new RequestListener<EntityResponse<Map<String, String>>>() {

        @Override
        public void beforeRequest() {
        }

        @Override
        public void onFinish() {
            // Hides the progress opened in step one, which ends the visible upload chain whether
            // step three succeeded or not.
            getView().hideProgress();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().showMessage("上传失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().showMessage("上传失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<Map<String, String>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                Map<String, String> data = entityResponse.getData();
                String url = null;
                if (data != null && data.size() > 0) {
                    // Keeps the value of the last entry iterated. With one entry that value is the
                    // URL; with several, the result depends on the map's iteration order.
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        url = entry.getValue();
                    }
                }
                // A success with no usable URL is still reported as a failed upload, and
                // onUploadImgUrlSuccess is not called.
                if (!TextUtils.isEmpty(url)) {
                    getView().onUploadImgUrlSuccess(url);
                    getView().showLongToast("上传头像成功!");
                } else {
                    getView().showLongToast("上传失败!");
                }
            } else {
                getView().showMessage("上传失败！");
            }
        }
    };

    /**
     * 提交邀请码
     */
    public void requestUpdateUnitInviteCode(String inviteCode) {
        FocusApi.requestUpdateUnitInviteCode(CacheUtils.getAccessToken(), inviteCode, requestUpdateUnitInviteCodeListener);
    }

    private RequestListener requestUpdateUnitInviteCodeListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            // The base listener's onSuccess runs first, then the result is reported.
            super.onSuccess(response, entityResponse);
            if (entityResponse != null && entityResponse.isSuccess()) {
                // The view callback runs before the confirmation message is shown.
                getView().onInvitationCodeSuccess();
                getView().showMessage("生成邀请码成功!");
            } else {
                // A null response shows no message at all.
                if (entityResponse != null)
                    getView().showMessage(entityResponse.getMsg());
            }
        }
    };


    /**
     * 通过生成的邀请码获取单位名称
     */
    public void requestGetUnitNameByInviteCode(String inviteCode){
        FocusApi.requestGetUnitNameByInviteCode(CacheUtils.getAccessToken(), inviteCode, requestGetUnitNameByInviteCodeListener);
    }

    private RequestListener requestGetUnitNameByInviteCodeListener=new RequestListener<EntityResponse<UserVo>>(){
        @Override
        public void onSuccess(Response response, EntityResponse<UserVo> userVoEntityResponse) {
            super.onSuccess(response, userVoEntityResponse);
            // Failed responses are silent; on success the data is turned into a User and handed to
            // the view.
            if(userVoEntityResponse!=null&&userVoEntityResponse.isSuccess()){
                User user=User.create(userVoEntityResponse.getData());
                getView().onUnitNameSuccess(user);
            }
        }
    };
}
