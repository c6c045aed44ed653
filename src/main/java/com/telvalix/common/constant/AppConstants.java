/*
 * Gathers shared string constants and a helper that opens a URL in an external browser. The
 * constants fall into groups: app keys, refresh signals, extra keys, login modes, message codes,
 * feed labels, comment types, an OS code and a user-agent string. They are public static but not
 * final, so any code can reassign them and later readers see the new value. openBrowser builds a
 * VIEW intent for the URL and checks that some activity can resolve it. It then starts a chooser
 * if one can, or shows a toast if none can.
 */
package com.telvalix.common.constant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public abstract class AppConstants {

    /**
     * These app identifiers are read as plain statics, so they must be assigned before any code
     * that reads them runs.
     */
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static String WB_APP_KEY = "YOUR_WB_APP_KEY";
    public static String WB_APP_SECRET = "YOUR_WB_APP_SECRET";
    public static String WB_REDIRECT_URL = "http://www.sina.com";
    public static String WB_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    /**
     * Each signal and key below has a value equal to its own name, so the values stay distinct as
     * long as the names do.
     */
    public static String UPDATE_USER_INFO = "UPDATE_USER_INFO";
    public static String REFRESH_USER_INFO = "REFRESH_USER_INFO";
    public static String REFRESH_COMMUNITY_CONTENT = "REFRESH_COMMUNITY_CONTENT";

    public static String BUNDLE_TYPE = "BUNDLE_TYPE";
    public static String BUNDLE_FROM = "BUNDLE_FROM";
    public static String BUNDLE_ONE = "BUNDLE_ONE";
    public static String BUNDLE_TWO = "BUNDLE_TWO";
    public static String BUNDLE_THREE = "BUNDLE_THREE";
    public static String BUNDLE_BAR_TITLE = "BUNDLE_BAR_TITLE";
    public static String BUNDLE_CONTENT_ID = "BUNDLE_CONTENT_ID";
    public static String BUNDLE_COMMENT_TYPE_ID = "BUNDLE_COMMENT_TYPE_ID";
    public static String BUNDLE_COMMENT_CONTENT_ID = "BUNDLE_COMMENT_CONTENT_ID";
    public static String BUNDLE_COMMENT_MSGURL = "BUNDLE_COMMENT_MSGURL";
    public static String BUNDLE_SHOW_LOCATION = "BUNDLE_SHOW_LOCATION";
    public static String BUNDLE_HINT = "BUNDLE_HINT";
    public static String BUNDLE_CHANNEL_ID = "BUNDLE_CHANNEL_ID";
    public static String BUNDLE_CHANNEL_NAME = "BUNDLE_CHANNEL_NAME";
    public static String BUNDLE_CREATE_ARTICLE = "BUNDLE_CREATE_ARTICLE";
    public static String BUNDLE_MEMBER_ID = "BUNDLE_MEMBER_ID";
    public static String BUNDLE_CONTENT_TYPE = "BUNDLE_CONTENT_TYPE";
    public static String BUNDLE_NO_BAR ="BUNDLE_NO_BAR";

    public static String LOGIN_WITH_PASSWORD = "LOGIN_WITH_PASSWORD";
    public static String LOGIN_SHOW_QQ_BINDING = "LOGIN_SHOW_QQ_BINDING";
    public static String LOGIN_SHOW_WX_BINDING = "LOGIN_SHOW_WX_BINDING";
    public static String LOGIN_REGISTER = "LOGIN_REGISTER";
    public static String LOGIN_WITH_VERYCODE = "LOGIN_WITH_VERYCODE";

    /**
     * Message type codes are numeric strings, so they must be compared with equals, not parsed or
     * compared with ==.
     */
    public static String MESSAGE_SYSTEM = "1";
    public static String MESSAGE_REGISTER = "2";
    public static String MESSAGE_PRAISE = "3";
    public static String MESSAGE_PRAISE_ARTICLE = "4";

    /**
     * These labels are user-facing Chinese text, so matching against them depends on the exact
     * characters.
     */
    public static String FUSION_ARTICLE = "文章";
    public static String FUSION_VIDEO = "视频";
    public static String FUSION_FOCUS = "关注";
    public static String FUSION_RECOMMEND = "推荐";

    /**
     * Comment type codes reuse "1" and "2", the same values as MESSAGE_SYSTEM and
     * MESSAGE_REGISTER, so the two code sets cannot be mixed in one field.
     */
    public static String TYPE_SHEQU_COMMENT = "1";
    public static String TYPE_OTHER_COMMENT = "2";

    public static String OS_TYPE_ANDROID = "2";

    public static String USER_AGENT = "Mozilla/5.0 (Linux; Android 8.1.0; Android SDK built for x86 Build/OSM1.180201.007; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36chaxunfoshan/FoShanVideoHide";

    /**
     * 在浏览器中打开网页
     */
    public static void openBrowser(Context context, String url) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does not validate, so a malformed URL still builds an intent and is rejected
        // only by the resolve check below.
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);

        // Asking the package manager first avoids launching an intent that no activity can handle.
        boolean canHandle = intent.resolveActivity(context.getPackageManager()) != null;


        if (canHandle) {
            intent.resolveActivity(context.getPackageManager());
            // 可以处理时弹出系统选择器
            Intent pickIntent = Intent.createChooser(intent, "请选择浏览器");
            context.startActivity(pickIntent);


        } else
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
    }
}
