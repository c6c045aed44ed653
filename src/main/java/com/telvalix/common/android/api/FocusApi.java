/*
 * Builds request parameters for the app's backend endpoints and hands each request to the shared
 * OkHttpHelper instance, so results reach callers only through the RequestListener they pass in.
 * Each static method fills a fresh HashMap form. Methods that act for a signed-in user also fill a
 * separate header map that carries the token under the key "token". Most forms include the site
 * id, read from Config at call time. List endpoints share one paging rule: a negative page index
 * becomes 1 and a negative size becomes 10. The class keeps no state beyond string constants, so
 * every call is independent of the others.
 */
package com.telvalix.common.android.api;

import android.text.TextUtils;

import com.telvalix.common.config.Config;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.PhoneUtils;
import com.telvalix.common.utils.blankj.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The string constants are code values kept alongside the request methods. Several share a value:
 * CONTENT_TYPE_NORMAL, CONTENT_TYPE_COMMUNITY and REPORT_TYPE_COMMUNITY are all "1", and
 * CHANNEL_TYPE_RMH and CONTENT_TYPE_RMH are both "4". Those pairs therefore cannot both appear as
 * case labels in one switch, and a received value cannot show which constant produced it.
 */
public class FocusApi {

    /** 专题 */
    public static final String CONTENT_TYPE_ZHUANTI = "7";

    /** 微信内容 */
    public static final String CONTENT_TYPE_WECHAT_JZ = "10";

    /** 栏目（普通） */
    public static final String CHANNEL_TYPE_NORMAL = "1";

    /** 栏目（轮播图） */
    public static final String CHANNEL_TYPE_BANNER = "2";

    /** 栏目（视频图） */
    public static final String CHANNEL_TYPE_VIDEO = "3";

    /** 栏目（写好稿） */
    public static final String CHANNEL_TYPE_RMH = "4";

    /** 半月谈种类：视频 */
    public static final String MEDIA_TYPE_VIDEO = "30";

    /** 半月谈种类：广电 */
    public static final String MEDIA_TYPE_RADIO = "31";

    /** 文章类型（普通） */
    public static final String CONTENT_TYPE_NORMAL = "1";

    /** 文章类型（社区） */
    public static final String CONTENT_TYPE_COMMUNITY = "1";

    /** 文章类型（半媒体） */
    public static final String CONTENT_TYPE_RMH = "4";

    /** 文章类型（Cms） */
    public static final String CONTENT_TYPE_CMS = "2";

    /** 文章类型（视频） */
    public static final String CONTENT_TYPE_VIDEO = "3";

    /** 点赞 */
    public static final String PRAISE_TYPE = "1";

    /** 取消点赞 */
    public static final String PRAISE_TYPE_CANCEL = "2";

    /** 举报类型 1=社区,2=cms,3=评论 */
    public static final String REPORT_TYPE_COMMUNITY  = "1";

    /** 举报类型 1=社区,2=cms,3=评论 */
    public static final String REPORT_TYPE_CMS  = "2";

    /** 举报类型 1=社区,2=cms,3=评论 */
    public static final String REPORT_TYPE_COMMENT  = "3";

    /** 1:点赞、收藏  2:取消点赞、收藏 */
    public static final String COLLECTION_TYPE  = "1";

    /** 1:点赞、收藏  2:取消点赞、收藏 */
    public static final String COLLECTION_TYPE_CANCEL  = "2";

    /**
     * 积分类型（1=签到;2=阅读;3=看视频;4=邀请注册;5=爆料;6=收藏;7=点赞;8=评论;9=分享;）
     */
    /** 签到*/
    public static final String INTEGRAL_TYPE_SIGN = "1";

    /** 阅读 */
    public static final String INTEGRAL_TYPE_READ = "2";

    /** 看视频 */
    public static final String INTEGRAL_TYPE_VIDEO = "3";

    /** 邀请注册 */
    public static final String INTEGRAL_TYPE_INVITATION_CODE = "4";

    /** 爆料 */
    public static final String INTEGRAL_TYPE_BAO_LIAO = "5";

    /** 收藏 */
    public static final String INTEGRAL_TYPE_COLLECTION = "6";

    /** 点赞 */
    public static final String INTEGRAL_TYPE_LIKE = "7";

    /** 评论 */
    public static final String INTEGRAL_TYPE_COMMENT = "8";

    /** 分享 */
    public static final String INTEGRAL_TYPE_SHARE = "9";

    /**
     * 请求开机图接口
     */
    public static void requestBootImages(RequestListener requestListener) {
        // Sends the OS type from AppConstants together with the site id, and needs no token.
        Map<String, Object> form = new HashMap<>();
        form.put("type", AppConstants.OS_TYPE_ANDROID);
        form.put("siteId", Config.getSiteId());
        // Unlike the other posts here, the endpoint is a string literal and not an ApiUrl
        // constant, so changing the host in ApiUrl does not affect this request.
        OkHttpHelper.instance().post("https://gateway.example/media-basic-port/api/bootPage/result", form, requestListener);
    }

    /**
     * 请求版本信息接口
     */
    public static void requestAppVersion(RequestListener requestListener) {
        // The form carries only the site id, so the version answer depends on the site and not on
        // the device or user.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        OkHttpHelper.instance().post(ApiUrl.URL_APP_VERSION, form, requestListener);
    }

    /**
     * 请求微讯 文章列表接口
     */
    public static void requestWeChartContentList(String type, String keyword, int pageIndex, int pageSize, RequestListener requestListener) {
        // Type and keyword are optional filters, and paging is normalised before sending.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        // A value that fails isNotBlank leaves the key out of the form entirely, rather than
        // sending it with an empty value.
        if (StringUtils.isNotBlank(type)) {
            form.put("type", type);
        }
        if (StringUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        // Only negative values are replaced, so zero passes through unchanged. For example,
        // pageSize -1 and pageIndex -5 send size "10" and form "1", while pageIndex 0 sends form
        // "0".
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        // The page index goes under the key "form" and the size under "size", both as strings. The
        // other list methods that post to content-style URLs use the same key names.
        form.put("form", String.valueOf(pageIndex));
        form.put("size", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_WECHART_CONTENT_LIST, form, requestListener);
    }

    /**
     * 请求栏目列表接口
     */
    public static void requestChannelList(String showType, RequestListener requestListener) {
        // Both keys are always present, so a null showType is still put into the map under "type".
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        form.put("type", showType);
        OkHttpHelper.instance().post(ApiUrl.URL_CHANNEL_LIST, form, requestListener);
    }

    /**
     * 请求栏目文章列表接口
     */
    public static void requestContentList(String channelId, String showType, String keyword,
        int pageIndex, int pageSize, RequestListener requestListener) {
        // The channel id, type and keyword are each optional, so a call with all three blank asks
        // for the site's content list filtered only by paging.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        if (StringUtils.isNotBlank(channelId)) {
            form.put("channelId", channelId);
        }
        if (StringUtils.isNotBlank(showType)) {
            form.put("type", showType);
        }
        if (StringUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        // These are the same negative-only defaults as the other list methods: -3 becomes "10" for
        // size and "1" for the index, and positive values are kept as given.
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("form", String.valueOf(pageIndex));
        form.put("size", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_CONTENT_LIST, form, requestListener);
    }

    /**
     * 请求半媒体栏目文章列表接口
     */
    public static void requestSubChannelContentList(String subChannelId, String showType, String keyword,
        int pageIndex, int pageSize, RequestListener requestListener) {
        // This builds the same form as requestContentList, but under the key "subChannelId"
        // instead of "channelId".
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        if (StringUtils.isNotBlank(subChannelId)) {
            form.put("subChannelId", subChannelId);
        }
        if (StringUtils.isNotBlank(showType)) {
            form.put("type", showType);
        }
        if (StringUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("form", String.valueOf(pageIndex));
        form.put("size", String.valueOf(pageSize));
        // Posts to URL_CONTENT_LIST, the same endpoint as requestContentList, so the choice of id
        // key in the form is what tells the requests apart.
        OkHttpHelper.instance().post(ApiUrl.URL_CONTENT_LIST, form, requestListener);
    }

    /**
     * 请求半媒体栏目文章列表接口
     */
    public static void requestSubChannelContentList2(String terminalChannelId, String showType, String keyword,
        int pageIndex, int pageSize, RequestListener requestListener) {
        // This is identical to requestTerminalChannelContentList. Both send the id under
        // "terminalChannelId" to URL_CONTENT_LIST, so changing one without the other makes them
        // diverge.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        if (StringUtils.isNotBlank(terminalChannelId)) {
            form.put("terminalChannelId", terminalChannelId);
        }
        if (StringUtils.isNotBlank(showType)) {
            form.put("type", showType);
        }
        if (StringUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("form", String.valueOf(pageIndex));
        form.put("size", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_CONTENT_LIST, form, requestListener);
    }

    /**
     * 根据栏目id获取文章（CMS栏目）
     */
    public static void requestTerminalChannelContentList(String terminalChannelId, String showType, String keyword,
        int pageIndex, int pageSize, RequestListener requestListener) {
        // The terminal channel id is optional. When it is blank, the request reaches
        // URL_CONTENT_LIST with only the site id, the optional filters and paging.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        if (StringUtils.isNotBlank(terminalChannelId)) {
            form.put("terminalChannelId", terminalChannelId);
        }
        if (StringUtils.isNotBlank(showType)) {
            form.put("type", showType);
        }
        if (StringUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("form", String.valueOf(pageIndex));
        form.put("size", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_CONTENT_LIST, form, requestListener);
    }

    /**
     * 请求半媒体栏目列表接口
     */
    public static void requestSubChannelList(String channelId, String showType,
        RequestListener requestListener) {
        // The channel id and type are sent unconditionally, even when null, unlike the optional
        // filters in the list methods above.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        form.put("channelId", channelId);
        form.put("type", showType);
        OkHttpHelper.instance().post(ApiUrl.URL_SUBCHANNEL_LIST, form, requestListener);
    }

    /**
     * 搜索文章
     */
    public static void requestSearch(String keyword, int pageIndex, int pageSize,
        RequestListener requestListener) {
        // Keyword search is optional. A blank keyword still sends the request, with only the site
        // id and paging.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        if (StringUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("form", String.valueOf(pageIndex));
        form.put("size", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_SEARCH, form, requestListener);
    }

    /**
     * 政务信息 根据类型获取文章列表
     */
    public static void requestAffairContentList(String keyword, int pageIndex, int pageSize, RequestListener requestListener) {
        //type = 40政务信息
        Map<String, Object> form = new HashMap<>();
        // The type is fixed here, so callers cannot choose it.
        form.put("siteId", Config.getSiteId());
        // This value is stored as an Integer, whereas the other type values in this class are
        // Strings. How it reaches the server depends on how OkHttpHelper serialises form values.
        form.put("type", 40);
        if (StringUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("form", String.valueOf(pageIndex));
        form.put("size", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_AFFAIR_CONTENT_LIST, form, requestListener);
    }

    /**
     * 半媒体栏目 根据类型获取文章列表
     */
    public static void requestMediaContentList(String type, String keyword, int pageIndex, int pageSize, RequestListener requestListener) {
        // Besides the caller's type, the form always carries isTopFlg "0". The type is put in
        // unconditionally, even when null.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        form.put("isTopFlg", "0");
        form.put("type", type);
        if (StringUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("form", String.valueOf(pageIndex));
        form.put("size", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_MEDIA_CONTENT_LIST, form, requestListener);
    }

    /**
     * 微讯内容，根据类型获取文章列表
     */
    public static void requestWeChatContentList(String type, String keyword, int pageIndex,
        int pageSize, RequestListener requestListener) {
        // This differs from requestWeChartContentList in three ways. The type is sent even when
        // blank, the URL constant is URL_WECHAT_CONTENT_LIST, and paging uses the same "form" and
        // "size" keys.
        Map<String, Object> form = new HashMap<>();
        form.put("siteId", Config.getSiteId());
        form.put("type", type);
        if (StringUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("form", String.valueOf(pageIndex));
        form.put("size", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_WECHAT_CONTENT_LIST, form, requestListener);
    }

    /**
     * 请求天气
     */
    public static void requestWeather(String key, String city, RequestListener requestListener) {
        // No site id is added. The form holds only the key and city given by the caller.
        Map<String, Object> form = new HashMap<>();
        form.put("key", key);
        form.put("city", city);
        OkHttpHelper.instance().post(ApiUrl.URL_SERVICE_WEATHER, form, requestListener);
    }

    /**
     * 登录获取验证码
     */
    public static void requestVerificationCode(String mobile, RequestListener requestListener) {
        // Only the mobile number is sent, with no token or site id.
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", mobile);
        OkHttpHelper.instance().post(ApiUrl.URL_VERIFICATION_CODE, form, requestListener);
    }

    /**
     * 验证码登录
     */
    public static void requestVerificationCodeLogin(String mobile, String checkCode,
        String checkCodeKeyId, String deviceId, String siteId,
        RequestListener requestListener) {
        // The device id and site id come from the caller instead of from PhoneUtils and Config, so
        // the caller decides which values identify the login. The checkCodeKeyId is passed through
        // as given.
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("checkCode", checkCode);
        form.put("checkCodeKeyId", checkCodeKeyId);
        form.put("deviceId", deviceId);
        form.put("siteId", siteId);
        OkHttpHelper.instance().post(ApiUrl.URL_VERIFICATION_CODE_LOGIN, form, requestListener);
    }

    /**
     * 获取用户详细信息
     */
    public static void requestUserInfo(String token, RequestListener requestListener) {
        // The token is the only input, and it travels as a header.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        // Uses the four-argument post with a null form, so the request carries headers but no form
        // fields. The dashboard and message list calls below follow the same pattern.
        OkHttpHelper.instance().post(ApiUrl.URL_USER_INFO, headers, null, requestListener);
    }

    /**
     * 获取用户首页信息
     */
    public static void requestUserDashboard(String token, RequestListener requestListener) {
        // Like requestUserInfo, this sends only the token header and a null form.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        OkHttpHelper.instance().post(ApiUrl.URL_USER_DASHBOARD, headers, null, requestListener);
    }

    /**
     * 获取用户消息列表
     */
    public static void requestUserMessageList(String token, RequestListener requestListener) {
        // Like requestUserInfo, this sends only the token header and a null form.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        OkHttpHelper.instance()
            .post(ApiUrl.URL_USER_MESSAGE_LIST, headers, null, requestListener);
    }

    /**
     * 获取用户评论信息
     */
    public static void requestUserCommentList(String token, int pageIndex, int pageSize,
        RequestListener requestListener) {
        // The token goes in the header, and paging goes in the form under "pageNo" and "pageSize".
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>();
        // The page values are stored as boxed Integers and not Strings, and no negative-value
        // default is applied, so -1 is sent as is.
        form.put("pageNo", pageIndex);
        form.put("pageSize", pageSize);
        OkHttpHelper.instance()
            .post(ApiUrl.URL_USER_COMMENT_LIST, headers, form, requestListener);
    }

    /**
     * 获取用户收藏信息
     */
    public static void requestUserFavoriteList(String token, int pageIndex, int pageSize,
        RequestListener requestListener) {
        // This has the same shape as requestUserCommentList: raw Integer paging under "pageNo" and
        // "pageSize", with no defaults.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>();
        form.put("pageNo", pageIndex);
        form.put("pageSize", pageSize);
        OkHttpHelper.instance()
            .post(ApiUrl.URL_USER_FAVORITE_LIST, headers, form, requestListener);
    }

    /**
     * 用户反馈
     */
    public static void requestUserFeedback(String token, String content,
        RequestListener requestListener) {
        // The content is always put in the form, even when null or empty, and no site id is sent.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>();
        form.put("content", content);
        OkHttpHelper.instance().post(ApiUrl.URL_USER_FEEDBACK, headers, form, requestListener);
    }

    /**
     * 收藏,取消收藏文章
     */
    public static void requestCollectionCancelArticle(String token, String contentId,
        String operationType, String type, RequestListener requestListener) {
        // One endpoint handles both directions. The operationType value decides whether the item
        // is collected or uncollected, and type says what kind of content the id refers to.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>();
        form.put("contentId", contentId);
        form.put("operationType", operationType);
        form.put("type", type);
        OkHttpHelper.instance()
            .post(ApiUrl.URL_COLLECTION_CANCEL_ARTICLE, headers, form, requestListener);
    }

    /**
     * 举报内容
     * @param token
     * @param contentId
     * @param jubaoType
     * @param type
     * @param text
     * @param requestListener
     */
    public static void requestReport(String token, String contentId,
        String jubaoType, String type, String text, RequestListener requestListener) {
        // The form always holds contentId, type and jubaoType. Free text is added only in the
        // single case checked below.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);

        Map<String, Object> form = new HashMap<>();
        form.put("contentId", contentId);
        form.put("type", type);
        form.put("jubaoType", jubaoType);

        // The text is included only when jubaoType equals "0". For example, jubaoType "3" with
        // text "spam" sends no text at all. Calling equals on jubaoType means a null jubaoType
        // throws NullPointerException before any request is made.
        if(jubaoType.equals("0")){
            form.put("text", text);
        }

        OkHttpHelper.instance()
                .post(ApiUrl.URL_REPORT, headers, form, requestListener);
    }

    /**
     * 是否收藏文章
     */
    public static void requestIsCollectionArticle(String token, String contentId,
        String type, RequestListener requestListener) {
        // The user's token plus the content id and type are enough for the server to answer for
        // this user, and no site id is sent.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>();
        form.put("contentId", contentId);
        form.put("type", type);
        OkHttpHelper.instance()
            .post(ApiUrl.URL_IS_COLLECTION_ARTICLE, headers, form, requestListener);
    }

    /**
     * 点赞,取消点赞
     */
    public static void requestLikeCancelArticle(String token, String contentId,
        String operationType, String type, RequestListener requestListener) {
        // Like the collection toggle, operationType selects like or unlike. Unlike that method,
        // this one also adds the site id.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>();
        form.put("contentId", contentId);
        form.put("operationType", operationType);
        form.put("type", type);
        form.put("siteId", Config.getSiteId());
        OkHttpHelper.instance()
            .post(ApiUrl.URL_LIKE_CANCEL_ARTICLE, headers, form, requestListener);
    }

    /**
     * 获取评论列表
     */
    public static void requestCommentsDetails(String token, int pageIndex, String
        contentId, String type, RequestListener requestListener) {
        // Fetches one page of comments for a content id, sending the token as a header.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>();
        // The page index is converted to a string without the negative check used elsewhere. The
        // page size is fixed at "10", so callers cannot change it.
        form.put("pageNo", String.valueOf(pageIndex));
        form.put("pageSize", "10");
        form.put("contentId", contentId);
        form.put("type", type);
        form.put("siteId", Config.getSiteId());
        OkHttpHelper.instance().post(ApiUrl.URL_COMMENT_DETAILS, headers, form, requestListener);
    }

    /**
     * 评论文章
     */
    public static void requestAddComments(String token, String contentId,
        String type, String content, RequestListener requestListener) {
        // Posts a comment without a title. The overload below adds "title" and otherwise builds
        // the same form for the same URL.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>();
        form.put("contentId", contentId);
        form.put("content", content);
        form.put("type", type);
        form.put("siteId", Config.getSiteId());
        OkHttpHelper.instance().post(ApiUrl.URL_ADD_COMMENT, headers, form, requestListener);
    }

    /**
     * 评论文章（带标题）
     */
    public static void requestAddComments(String token, String contentId,
        String type,String title, String content, RequestListener requestListener) {
        // This is the same as the shorter overload except for the "title" key, which is put in
        // even when title is null.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>();
        form.put("contentId", contentId);
        form.put("content", content);
        form.put("type", type);
        form.put("siteId", Config.getSiteId());
        form.put("title", title);
        OkHttpHelper.instance().post(ApiUrl.URL_ADD_COMMENT, headers, form, requestListener);
    }

    /**
     * 增加阅读次数
     */
    public static void requestAddReadContent(String contentId, RequestListener requestListener) {
        // No token is sent, and the type is always "2".
        Map<String, Object> form = new HashMap<>();
        form.put("contentId", contentId);
        // The type is hard-coded, so every read count recorded through this method is sent with
        // the same type.
        form.put("type", "2");
        form.put("siteId", Config.getSiteId());
        OkHttpHelper.instance().post(ApiUrl.URL_ADD_READ_COUNT, form, requestListener);
    }

    /**
     * 文章计数展示
     */
    public static void requestContentDashboard(String contentIds, RequestListener requestListener) {
        // The content ids arrive as a single String, and their joining format is left to the
        // caller. The type is fixed at "2", as in requestAddReadContent.
        Map<String, Object> form = new HashMap<>();
        form.put("contentIds", contentIds);
        form.put("type", "2");
        form.put("siteId", Config.getSiteId());
        OkHttpHelper.instance().post(ApiUrl.URL_CONTENT_DASHBOARD, form, requestListener);
    }

    /**
     * 更新会员信息
     */
    public static void requestModifyUserInformation(String token, String nickname,
        String gender, String avatarUrl,
        String birthday, RequestListener requestListener) {
        // Builds a partial update: only non-empty fields enter the form. If every field is empty,
        // the request still goes out with just the token header and an empty form.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        // Using isNotEmpty means null or empty values are left out of the form instead of being
        // sent as blanks.
        if (StringUtils.isNotEmpty(nickname)) {
            form.put("nickname", nickname);
        }
        if (StringUtils.isNotEmpty(gender)) {
            form.put("gender", gender);
        }
        if (StringUtils.isNotEmpty(avatarUrl)) {
            form.put("avatarUrl", avatarUrl);
        }
        if (StringUtils.isNotEmpty(birthday)) {
            form.put("birthday", birthday);
        }
        OkHttpHelper.instance().post(ApiUrl.URL_UPDATE_MEMBER_INFO, headers, form,
            requestListener);
    }

    /**
     * 更新会员信息
     */
    public static void requestModifyUserInformation(String token, String nickname,
        String gender, String avatarUrl,
        String birthday, String streetCode, RequestListener requestListener) {
        // This is the same as the shorter overload, with one more optional field, streetCode, that
        // follows the same rule of being left out when empty.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        if (StringUtils.isNotEmpty(nickname)) {
            form.put("nickname", nickname);
        }
        if (StringUtils.isNotEmpty(gender)) {
            form.put("gender", gender);
        }
        if (StringUtils.isNotEmpty(avatarUrl)) {
            form.put("avatarUrl", avatarUrl);
        }
        if (StringUtils.isNotEmpty(birthday)) {
            form.put("birthday", birthday);
        }
        // An empty streetCode is skipped, so calling this overload with an empty street code sends
        // the same form as the five-field overload.
        if (StringUtils.isNotEmpty(streetCode)) {
            form.put("streetCode", streetCode);
        }
        OkHttpHelper.instance().post(ApiUrl.URL_UPDATE_MEMBER_INFO, headers, form,
            requestListener);
    }

    /**
     * 上传文件请求Key
     */
    public static void requestUploadResourcesOne(String token, String fileNames,
        RequestListener requestListener) {
        // The method and class names mark this as the first of three numbered upload calls. It
        // sends only the file names string with the token.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("fileNames", fileNames);
        OkHttpHelper.instance().post(ApiUrl.URL_UPLOAD_RESOURCES_ONE, headers, form,
            requestListener);
    }

    /**
     * 上传文件
     */
    public static void requestUploadResourcesTwo(String token, String key, File
        file, String fileName, RequestListener requestListener) {
        // Both the token and the upload key travel as headers. The only other inputs are the file
        // itself and the name given for it.
        Map<String, String> headers = new HashMap<>(10);
        headers.put("token", token);
        headers.put("key", key);
        // The file is handed to postPhotoByFile under the field name "file", with fileName as its
        // name, and no form map is built.
        OkHttpHelper.instance().postPhotoByFile(ApiUrl.URL_UPLOAD_RESOURCES_TWO, "file",
            fileName, file, headers, requestListener);
    }

    /**
     * 3.用户资源绑定
     */
    public static void requestUploadResourcesThree(String token, String resources,
        RequestListener requestListener) {
        // The method and class names mark this as the third upload call. It sends one resources
        // string with the token.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("resources", resources);
        OkHttpHelper.instance().post(ApiUrl.URL_UPLOAD_RESOURCES_THREE, headers, form,
            requestListener);
    }

    /**
     * 邀请码新增修改
     */
    public static void requestUpdateUnitInviteCode(String token, String unitInviteCode,
        RequestListener requestListener) {
        // Carries the site id and invite code in the form and the token in the header. The
        // get-unit-name call below builds an identical request for a different URL.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("unitInviteCode", unitInviteCode);
        OkHttpHelper.instance()
            .post(ApiUrl.URL_UPDATE_UNITINVITE_CODE, headers, form, requestListener);
    }

    /**
     * 通过邀请码获取单位名称
     */
    public static void requestGetUnitNameByInviteCode(String token, String unitInviteCode,
        RequestListener requestListener) {
        // The form matches requestUpdateUnitInviteCode field for field, so only the URL decides
        // whether the code is saved or looked up.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("unitInviteCode", unitInviteCode);
        OkHttpHelper.instance()
            .post(ApiUrl.URL_GETUNIT_NAMEBY_INVITECODE, headers, form, requestListener);
    }

    /**
     * 获取用户分值接口
     */
    public static void requestQueryUserIntegral(String token, RequestListener requestListener) {
        // The form holds only the site id, and the user is identified by the token header.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        OkHttpHelper.instance()
            .post(ApiUrl.URL_QUERY_USER_INTEGRAL, headers, form, requestListener);
    }

    /**
     * 提交用户分值接口
     */
    public static void requestAddUserIntegral(String token, String operation,
        RequestListener requestListener) {
        // The operation string is passed through unchanged. The INTEGRAL_TYPE constants hold
        // string codes of this kind.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("operation", operation);
        OkHttpHelper.instance()
            .post(ApiUrl.URL_ADD_USER_INTEGRAL, headers, form, requestListener);
    }

    /**
     * GET 请求指定地址
     */
    public static void requestGetUrl(String url, RequestListener requestListener) {
        // The only GET here: no headers, no form and no site id, with the URL used exactly as
        // given.
        OkHttpHelper.instance().get(url, requestListener);
    }

    /**
     * qq登录
     */
    public static void qqLoginRegister(String openId, RequestListener requestListener) {
        // The device id is read from PhoneUtils at call time instead of being passed in. The
        // WeChat login call below does the same.
        Map<String, Object> form = new HashMap<>();
        form.put("openId", openId);
        form.put("siteId", Config.getSiteId());
        // The device id is read on every call, so the value sent reflects what PhoneUtils returns
        // at that moment.
        form.put("deviceId", PhoneUtils.getDeviceId());
        OkHttpHelper.instance().post(ApiUrl.URL_QQ_LOGIN, form, requestListener);
    }

    /**
     * 第三方注册
     */
    public static void qqRegister(String mobile, String checkCode,
        String checkCodeKeyId, String openId,
        String avatarUrl, String nickname, RequestListener requestListener) {
        // Combines the phone verification fields used by requestVerificationCodeLogin with the
        // third-party openId and profile fields. All of them are put in the map even when null.
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("checkCode", checkCode);
        form.put("checkCodeKeyId", checkCodeKeyId);
        form.put("openId", openId);
        form.put("avatarUrl", avatarUrl);
        form.put("nickname", nickname);
        form.put("siteId", Config.getSiteId());
        form.put("deviceId", PhoneUtils.getDeviceId());
        OkHttpHelper.instance().post(ApiUrl.URL_QQ_REGISTER, form, requestListener);
    }

    /**
     * 微信登录注册
     */
    public static void weiXinLoginRegister(String openId, RequestListener requestListener) {
        // This is the same form as qqLoginRegister, posted to the WeChat login URL instead.
        Map<String, Object> form = new HashMap<>();
        form.put("openId", openId);
        form.put("siteId", Config.getSiteId());
        form.put("deviceId", PhoneUtils.getDeviceId());
        OkHttpHelper.instance().post(ApiUrl.URL_WEIXIN_LOGIN, form, requestListener);
    }

    /**
     * 微信注册
     */
    public static void weiXinRegister(String mobile, String checkCode,
        String checkCodeKeyId, String openId,
        String avatarUrl, String nickname, RequestListener requestListener) {
        // This is the same form as qqRegister, posted to the WeChat registration URL instead.
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("checkCode", checkCode);
        form.put("checkCodeKeyId", checkCodeKeyId);
        form.put("openId", openId);
        form.put("avatarUrl", avatarUrl);
        form.put("nickname", nickname);
        form.put("siteId", Config.getSiteId());
        form.put("deviceId", PhoneUtils.getDeviceId());
        OkHttpHelper.instance().post(ApiUrl.URL_WEIXIN_REGISTER, form, requestListener);
    }

    /**
     * 获取用户反馈信息
     */
    public static void requestFeedbackContentList(String token, int pageIndex, int pageSize,
        RequestListener requestListener) {
        // Paging here uses "pageNo" and "pageSize" as strings, with the same negative-only
        // defaults as the content list methods.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        if (pageSize < 0) {
          pageSize = 10;
        }
        if (pageIndex < 0) {
          pageIndex = 1;
        }
        form.put("pageNo", String.valueOf(pageIndex));
        form.put("pageSize", String.valueOf(pageSize));
        OkHttpHelper.instance()
            .post(ApiUrl.URL_FEEDBACK_LIST, headers, form, requestListener);
    }

    /**
     * 提交用户反馈接口
     */
    public static void requestAddFeedback(String token, String title, String content,
        String imageUrls, String videoUrl, String mobile, String avatarUrl, String nickname,
        RequestListener requestListener) {
        // Every field is put in the form unconditionally, so empty image or video values are sent
        // as nulls or empty strings and not left out.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("title", title);
        form.put("content", content);
        form.put("imageUrls", imageUrls);
        form.put("videoUrl", videoUrl);
        form.put("mobile", mobile);
        form.put("avatarUrl", avatarUrl);
        form.put("nickname", nickname);
        OkHttpHelper.instance()
            .post(ApiUrl.URL_ADD_FEEDBACK, headers, form, requestListener);
    }

    /**
     * 街道信息
     */
    public static void requestStreetList(String showType, RequestListener requestListener) {
        // The type travels under the key "showType", whereas requestChannelList sends its showType
        // argument under "type".
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("showType", showType);
        OkHttpHelper.instance().post(ApiUrl.URL_STREET_LIST, form, requestListener);
    }

    /**
     * 小区信息
     */
    public static void requestEstateList(String streetCode, RequestListener requestListener) {
        // Lists estates for one street code, and needs no token.
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("streetCode", streetCode);
        OkHttpHelper.instance().post(ApiUrl.URL_ESTATE_LIST, form, requestListener);
    }

    /**
     * 切换街道信息
     */
    public static void requestChangeStreet(String token, String streetCode,
        RequestListener requestListener) {
        // Sends the site id with the new street code, whereas requestChangeStreetEstate below
        // sends no site id.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("streetCode", streetCode);
        OkHttpHelper.instance().post(ApiUrl.URL_CHANGE_STREET, headers, form, requestListener);
    }

    /**
     * 修改街道和小区信息
     *
     * @param token
     * @param streetCode
     * @param streetName
     * @param estateCode
     * @param estateName
     * @param requestListener
     */
    public static void requestChangeStreetEstate(String token, String streetCode
        , String streetName, String estateCode, String estateName, RequestListener requestListener) {
        // Sends the codes together with their display names, so the caller must keep each code and
        // name pair consistent.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("streetCode", streetCode);
        form.put("streetName", streetName);
        form.put("estateCode", estateCode);
        form.put("estateName", estateName);
        OkHttpHelper.instance().post(ApiUrl.URL_CHANGE_STREET_ESTATE, headers, form, requestListener);
    }


    /**
     * 根据父级id获取分类信息
     */
    public static void requestSortPeripheryList(String parentId, String filter,
        RequestListener requestListener) {
        // Parent id and filter are sent unconditionally alongside the site id.
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("parentId", parentId);
        form.put("filter", filter);
        OkHttpHelper.instance().post(ApiUrl.URL_SORT_PERIPHERY_LIST, form, requestListener);
    }

    /**
     * 周边入驻列表
     * */
    public static void requestPeripheryListInfo(String street, String firstCategory,
        String secondCategory, int pageIndex, int pageSize, RequestListener requestListener) {
        // The street and both category values are put in even when null, and paging is normalised
        // with the usual negative-only defaults.
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("street", street);
        form.put("firstCategory", firstCategory);
        form.put("secondCategory", secondCategory);
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        // For example, pageIndex -1 and pageSize 20 send pageNo "1" and pageSize "20".
        form.put("pageNo", String.valueOf(pageIndex));
        form.put("pageSize", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_PERIPHERY_LIST_INFO, form, requestListener);
    }

    /**
     * 周边入驻详情
     * */
    public static void requestPeripheryListDetails(String id, RequestListener requestListener) {
        // Looks up a single entry by its id within the current site.
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("id", id);
        OkHttpHelper.instance().post(ApiUrl.URL_PERIPHERY_LIST_DETAILS, form, requestListener);
    }

    /**
     * 社区发文
     * */
    public static void requestAddCommunityContent(String token,String content, List<String> imageUrlList,
        String videoUrl,RequestListener requestListener) {
        // The site id and content are always sent. Images and video are attached only when
        // present.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("content", content);
        // The list object itself is put into the form, not a joined string, so its encoding
        // depends on how OkHttpHelper serialises collection values.
        if(CollectionUtils.isNotEmpty(imageUrlList)){
            form.put("imageUrlList", imageUrlList);
        }
        // TextUtils.isEmpty is true for null or a zero-length string, so a string of spaces is
        // still sent as the video URL.
        if(!TextUtils.isEmpty(videoUrl)){
            form.put("videoUrl", videoUrl);
        }
        OkHttpHelper.instance().post(ApiUrl.URL_ADD_COMMUNITY_CONTENT, headers, form, requestListener);
    }

    /**
     * 社区内容列表
     * */
    public static void requestCommunityList(int pageIndex,int pageSize,RequestListener requestListener){
        // A site-wide list with no token. Negative paging values become "1" and "10".
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("pageNo", String.valueOf(pageIndex));
        form.put("pageSize", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_COMMUNITY_LIST, form, requestListener);

    }

    /**
     * 拉黑
     * */
    public static void requestAddmemberBlack(String blackMemberId, String blackNickName, String token,
        RequestListener requestListener){
        // The token identifies the user doing the blocking, and the form names the member being
        // blocked together with their nickname.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("blackMemberId", blackMemberId);
        form.put("blackNickName", blackNickName);
        OkHttpHelper.instance().post(ApiUrl.URL_COMMUNITY_ADDMEMBERBLACK, headers, form, requestListener);

    }

    /**
     * 获取我的社区内容列表
     * */
    public static void requestMyContentList(String token,int pageIndex,int pageSize,
        RequestListener requestListener){
        // Unlike requestCommunityList, no site id is sent, and the user is identified by the token
        // header. Paging uses the usual negative-only defaults.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageIndex < 0) {
            pageIndex = 1;
        }
        form.put("pageNo", String.valueOf(pageIndex));
        form.put("pageSize", String.valueOf(pageSize));
        OkHttpHelper.instance().post(ApiUrl.URL_COMMUNITY_MYCONTENTLIST, headers, form, requestListener);

    }

    /**
     * 评论点赞、取消点赞
     * */
    public static void requestLikeCancelComment(String commentId, String operationType,
        RequestListener requestListener){
        // No token header is sent, unlike the article like toggle. The form carries the comment
        // id, the operation and the site id.
        Map<String, Object> form = new HashMap<>();
        form.put("commentId", commentId);
        form.put("operationType", operationType);
        form.put("siteId", Config.getSiteId());
        OkHttpHelper.instance().post(ApiUrl.URL_ARTICLE_EDITLIKECOMMENT, form, requestListener);

    }

    /**
     * 删除社区内容
     * */
    public static void requestDelCommunity(String token,String contentId,RequestListener requestListener){
        // The content id is the only form field, and ownership is left to the token header.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("contentId", contentId);
        OkHttpHelper.instance().post(ApiUrl.URL_COMMUNITY_DEL, headers, form, requestListener);

    }

    /**
     * 详情
     * */
    public static void requestContentById(String contentId,RequestListener requestListener){
        // An empty contentId is left out, so the request still goes out carrying only the site id.
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        if (!TextUtils.isEmpty(contentId)){
            form.put("contentId", contentId);
        }
        OkHttpHelper.instance().post(ApiUrl.URL_CONTENT, form, requestListener);

    }

    /**
     * CMS 文章详情
     * */
    public static void requestCmsDetail(String contentId,RequestListener requestListener){
        // Unlike requestContentById, the content id is put in unconditionally, even when null or
        // empty.
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteId", Config.getSiteId());
        form.put("contentId", contentId);
        OkHttpHelper.instance().post(ApiUrl.URL_CMSDETAIL, form, requestListener);

    }

    /**
     * 获取第三方接入凭证
     * */
    public static void requestXhSecret(String siteStr,String thirdPartyCode,String mobile,
        RequestListener requestListener){
        // No site id comes from Config. The caller supplies siteStr and the third-party code
        // directly, along with the mobile number.
        Map<String, Object> form = new HashMap<>(10);
        form.put("siteStr",siteStr);
        form.put("thirdPartyCode", thirdPartyCode);
        form.put("mobile", mobile);
        OkHttpHelper.instance().post(ApiUrl.URL_XH_SECRET, form, requestListener);

    }

    /**
     * 更新设备号
     * */
    public static void requestUpdateDeviceid(String deviceId, String token,
        RequestListener requestListener){
        // The device id is the caller's argument, not a value read from PhoneUtils. It is sent
        // with the token header.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, Object> form = new HashMap<>(10);
        form.put("deviceId", deviceId);
        OkHttpHelper.instance().post(ApiUrl.URL_UPDATE_DEVICEID, headers, form, requestListener);

    }

}
