/*
 * Collects the request addresses the app calls as string constants, so callers read a field
 * instead of building a URL themselves. Most entries are the gateway prefix from the build
 * configuration joined to a relative path. The secret request is built on a second base address
 * instead. The service agreement, the storage upload host and the weather service are complete
 * absolute addresses that ignore both bases. No methods are involved: every value is computed
 * once, when the class is first initialized, and is read directly from the static fields.
 */
package com.telvalix.common.android.api;

import com.telvalix.common.BuildConfig;

/**
 * 接口地址常量类
 */
@SuppressWarnings("ALL")
public class ApiUrl {

    /**
     * Copied from the build type field, so switching build types changes the host of every derived
     * endpoint at once. Both fields here are compile-time constants, so Java inlines the value,
     * and a changed prefix only takes effect after this class is recompiled. The prefix ends with
     * a slash, which is why every relative path below is written without a leading one. For
     * example, the channel list field becomes the prefix followed directly by news/channelList;
     * adding a leading slash to a path would put a double slash in the request. The boot image
     * field is the only derived entry declared final. Every other derived entry is a plain static
     * field, evaluated during class initialization, and can be reassigned at runtime; changing the
     * prefix afterwards does not update those strings. The two WeChat list fields hold the same
     * resulting address, so either spelling reaches the same endpoint.
     */
    public static final String URL_PREFIX = BuildConfig.httpUrl;
    /**
     * A second base address, independent of the build type, so it is not switched when the build
     * configuration changes. Only the third-party secret request concatenates onto it. That
     * field's value is fixed when the class initializes, and because it is not final, any runtime
     * change has to be made to the field itself rather than to this base. Endpoints that should
     * follow the active build must use the prefix above instead of this value.
     */
    public static final String BASE_URL = "https://test.newsportal.example/media-basic-external/api/";

    /**
     * 服务协议
     */
    public static final String URL_USER_AGREEMENT = "https://www.newsportal.example/service.html";
    /**
     * 第三方密钥请求
     */
    public static String URL_XH_SECRET = BASE_URL + "thirdParty/secret/request";
    /**
     * 启动页图片
     */
    public static final String URL_BOOT_IMAGES = URL_PREFIX + "bootPage/result";
    /**
     * 内容列表(搜索)
     */
    public static String URL_SEARCH = URL_PREFIX + "search/result";
    /**
     * 上报接口
     */
    public static String URL_REPORT = URL_PREFIX + "report/result";
    /**
     * 获取app版本号
     */
    public static String URL_APP_VERSION = URL_PREFIX + "system/getVersion";




    /**
     * 获取频道栏目列表
     */
    public static String URL_CHANNEL_LIST = URL_PREFIX + "news/channelList";
    /**
     * 通过频道ID获取子栏目列表
     */
    public static String URL_SUBCHANNEL_LIST = URL_PREFIX + "news/subChannelList";
    /**
     * 根据子栏目ID获取内容列表
     */
    public static String URL_CONTENT_LIST = URL_PREFIX + "news/dataList";
    /**
     * 根据ID获取内容
     */
    public static String URL_CONTENT = URL_PREFIX + "search/getContentById";
    /**
     * 详情AD数据
     */
    public static String URL_CMSDETAIL = URL_PREFIX + "article/cmsDetail";
    /**
     * 意见反馈
     */
    public static String URL_USER_FEEDBACK = URL_PREFIX + "member/feedback";
    /**
     * 获取微信数据
     */
    public static String URL_WECHAT_CONTENT_LIST = URL_PREFIX + "weChart/dataList";
    /**
     * 获取微信数据
     */
    public static  String URL_WECHART_CONTENT_LIST = URL_PREFIX + "weChart/dataList";
    /**
     * 获取矩阵数据
     */
    public static  String URL_MEDIA_CONTENT_LIST = URL_PREFIX + "mediaVideo/dataList";
    /**
     * 更新用户设备ID
     */
    public static String URL_UPDATE_DEVICEID = URL_PREFIX + "member/updateDeviceId";
    /**
     * 其他数量显示(点赞、评论、收藏)
     */
    public static String URL_CONTENT_DASHBOARD = URL_PREFIX + "article/getCountInfo";
    /**
     * 添加阅读量
     */
    public static String URL_ADD_READ_COUNT = URL_PREFIX + "article/addRead";

    /**
     * 添加评论
     */
    public static String URL_ADD_COMMENT = URL_PREFIX + "article/addComment";


    /**
     * 个人中心用户信息接口
     */
    public static String URL_USER_INFO = URL_PREFIX + "member/getMemberInfo";
    /**
     * 修改个人信息接口
     */
    public static String URL_UPDATE_MEMBER_INFO = URL_PREFIX + "member/updateMemberInfo";
    /**
     * 根据邀请码获取企业信息
     */
    public static String URL_GETUNIT_NAMEBY_INVITECODE = URL_PREFIX + "member/getUnitNameByInviteCode";
    /**
     * 更新企业邀请码
     */
    public static String URL_UPDATE_UNITINVITE_CODE = URL_PREFIX + "member/updateUnitInviteCode";

    /**
     * 个人中心（数据接口）
     */
    public static String URL_USER_DASHBOARD = URL_PREFIX + "myPage/count";

    /**
     * 上传资源获取Token
     */
    public static String URL_UPLOAD_RESOURCES_ONE = URL_PREFIX + "storage/getUploadTokens";

    /**
     * 上传资源到存储
     */
    public static String URL_UPLOAD_RESOURCES_TWO = "https://up-qos.storage.newsportal.example";

    /**
     * 上传资源Metas
     */
    public static String URL_UPLOAD_RESOURCES_THREE = URL_PREFIX + "storage/getMaterialUrls";

    /**
     * 我的消息列表
     */
    public static String URL_USER_MESSAGE_LIST = URL_PREFIX + "messagePush/result";
    /**
     * 第三方登陆微信注册接口
     */
    public static String URL_WEIXIN_REGISTER = URL_PREFIX + "member/weixinRegister";
    /**
     * 第三方登陆微信登录接口
     */
    public static String URL_WEIXIN_LOGIN = URL_PREFIX + "member/weixinLogin";
    /**
     * 第三方登陆QQ注册接口
     */
    public static String URL_QQ_REGISTER = URL_PREFIX + "member/qqRegister";
    /**
     * 第三方登陆QQ登录接口
     */
    public static String URL_QQ_LOGIN = URL_PREFIX + "member/qqLogin";
    /**
     * 获取验证码接口
     */
    public static String URL_VERIFICATION_CODE = URL_PREFIX + "validateCode/send";

    /**
     * 验证码登陆
     */
    public static String URL_VERIFICATION_CODE_LOGIN = URL_PREFIX + "member/loginWithCheckCode";

    /**
     * 我的收藏
     */
    public static String URL_USER_FAVORITE_LIST = URL_PREFIX + "article/collectList";
    /**
     * 我的评论
     */
    public static String URL_USER_COMMENT_LIST = URL_PREFIX + "article/getMyComments";

    /**
     * 评论点赞
     */
    public static String URL_ARTICLE_EDITLIKECOMMENT = URL_PREFIX + "article/editLikeComment";
    /**
     * 评论详情
     */
    public static String URL_COMMENT_DETAILS = URL_PREFIX + "article/getComments";
    /**
     * 是否收藏文章
     */
    public static String URL_IS_COLLECTION_ARTICLE = URL_PREFIX + "article/isKeep";
    /**
     * 收藏文章(取消)
     */
    public static String URL_COLLECTION_CANCEL_ARTICLE = URL_PREFIX + "article/editKeepArticle";
    /**
     * 点赞(取消)
     */
    public static String URL_LIKE_CANCEL_ARTICLE = URL_PREFIX + "article/editLikeArticle";
    /**
     * 政务列表
     */
    public static String URL_AFFAIR_CONTENT_LIST = URL_PREFIX + "government/dataList";
    /**
     * 周边服务
     */
    public static String URL_PERIPHERY_LIST_INFO = URL_PREFIX + "surroundings/list";
    /**
     * 周边服务分类详情
     */
    public static String URL_PERIPHERY_LIST_DETAILS = URL_PREFIX + "surroundings/get";
    /**
     * 周边服务分类
     */
    public static String URL_SORT_PERIPHERY_LIST = URL_PREFIX + "surroundingsCategory/list";
    /**
     * 添加智能爆料
     */
    public static String URL_ADD_FEEDBACK = URL_PREFIX + "provideClues/add";
    /**
     * 获取智能爆料列表
     */
    public static String URL_FEEDBACK_LIST = URL_PREFIX + "provideClues/list";
    /**
     * 添加用户积分
     */
    public static String URL_ADD_USER_INTEGRAL = URL_PREFIX + "member/point/add";
    /**
     * 获取用户积分
     */
    public static String URL_QUERY_USER_INTEGRAL = URL_PREFIX + "member/point/getMemberPoint";
    /**
     * 发布社区文章
     */
    public static String URL_ADD_COMMUNITY_CONTENT = URL_PREFIX + "community/createArticle";
    /**
     * 社区列表
     */
    public static String URL_COMMUNITY_LIST = URL_PREFIX + "community/list";
    /**
     * 社区屏蔽
     */
    public static String URL_COMMUNITY_ADDMEMBERBLACK = URL_PREFIX + "black/addMemberBlack";
    /**
     * 获取街道列表
     */
    public static String URL_STREET_LIST = URL_PREFIX + "member/getStreetList";
    /**
     * 获取小区列表
     */
    public static String URL_ESTATE_LIST = URL_PREFIX + "member/getEstateList";
    /**
     * 更新用户街道
     */
    public static String URL_CHANGE_STREET = URL_PREFIX + "member/updateStreet";
    /**
     * 更新用户小区信息
     */
    public static String URL_CHANGE_STREET_ESTATE = URL_PREFIX + "member/updateEstateInfo";

    /**
     * 获取社区我发布的文章
     */
    public static String URL_COMMUNITY_MYCONTENTLIST = URL_PREFIX + "community/myContentList";

    /**
     * 删除社区我发布的文章
     */
    public static String URL_COMMUNITY_DEL = URL_PREFIX + "community/delMyContent";
    /**
     * 高德地图天气
     */
    public static String URL_SERVICE_WEATHER ="https://restapi.amap.com/v3/weather/weatherInfo";

}
