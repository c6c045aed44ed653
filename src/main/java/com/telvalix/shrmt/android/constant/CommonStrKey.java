/*
 * String keys of two kinds: the first two name stored settings, and the WEB_ keys are action names
 * whose side comments describe what each web-page action does.
 */
package com.telvalix.shrmt.android.constant;

public interface CommonStrKey {
    String SUBSCRIBED_CHANNELS_ONE = "SUBSCRIBED_CHANNELS_ONE";//首页频道
    String SETTING_PUSH_SWITCH = "SETTING_PUSH_SWITCH";//推送开关存储key
    String WEB_ADD_BLACK = "addblack";//加入黑名单
    String WEB_SHOW_COLLECT = "showCollect";//显示收藏按钮
    String WEB_OPEN_INPUT_DIALOG = "openinputdialog";//打开输入评论框
    String WEB_SHOW_COMMENT = "showComment";//显示评论
    String WEB_HUIFUJUBAO = "huifuJubao";//回复举报
    /**
     * Differs from WEB_OPEN_NEW_URL ("opennewurl") only by its leading "fu", though both carry the
     * same side comment, so a lookup must use the exact string.
     */
    String WEB_FU_OPEN_NEW_URL = "fuopennewurl";//打开新页面
    String WEB_SHOW_REPORT_VIEW = "showReportView";//显示举报页
    String WEB_GOSHARE = "goshare";//分享
    String WEB_GET_NET_WORK_STATE = "getNetworkState";//获取网络状态
    String WEB_GET_USER_TOKEN = "getusertoken";//获取用户Token
    /**
     * Distinct from WEB_GET_USER_TOKEN: the values differ in spelling and letter case, and a
     * case-sensitive match keeps them apart.
     */
    String WEB_GETTOKEN = "getToken";//获取是否登录是否实名
    String WEB_OPEN_NEW_URL = "opennewurl";//打开新页面
    String WEB_GO_FU_SRCEEN_URL = "gofusrceenurl";//全屏打开新页面
    String WEB_IS_NATIVE = "isNative";
    String WEB_GO_LOGIN = "gologin";//跳转登录界面
    String WEB_GO_TO_LOGIN_FORMTHEAPP = "goToLoginFormTheApp";
    String WEB_GO_SCREEN_SHOT = "go_screen_shot";//web截图
    String WEB_SHOW_SHARE = "showShare";//显示分享
    String WEB_CLOSE_VIEW = "closeview";//关闭当前界面
    String WEB_SAVE_IMAGE_URL = "savePhotoToPhotos";//保存网络图片到相册
}
