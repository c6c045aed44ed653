/*
 * Persists login state, the cached user, a street list, search history and a push switch in
 * SPUtils string storage. Everything is stored as a string: booleans as YES or NO, integers as
 * decimal text, and objects as Gson JSON. putObject Base64-encodes that JSON and tags it with the
 * "[rmt]" marker, and getObject strips and decodes it before parsing. The typed getters and
 * putters are thin wrappers over these generic methods, so each key must be read with the type it
 * was written with.
 */
package com.telvalix.common.utils;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.entity.Street;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.blankj.SPUtils;
import com.telvalix.common.utils.blankj.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils {

    private final static String KEY_SEARCH_KEYWORDS = "searchKeywords";//搜索历史记录
    private final static String KEY_USER = "rmsh_icon_wd_unchecked";//登录用户
    private final static String KEY_ACCESS_TOKEN = "accessToken";//访问令牌
    private final static String KEY_SOMETHING = "something";

    private final static String KEY_PUSH_SWITCHER = "pushSwitcher";

    private final static String KEY_STREET_LIST = "KEY_STREET_LIST";

    private final static String YES = "1";
    private final static String NO = "0";

    /**
     * Logged in needs both a non-blank token and a user that parses; logout clears both, and
     * either one missing counts as logged out.
     */
    public static boolean isLogin() {
        return StringUtils.isNotBlank(getAccessToken()) && getUser() != null;
    }

    public static boolean isNotLogin() {
        return !isLogin();
    }

    /**
     * putObject(null) stores only the marker, which decodes to empty JSON and reads back as null,
     * so getUser returns null after this.
     */
    public static void logout() {
        putAccessToken(null);
        putUser(null);
    }

    public static String getAccessToken() {
        return CacheUtils.getString(KEY_ACCESS_TOKEN);
    }

    public static void putAccessToken(String accessToken) {
        CacheUtils.putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public static User getUser() {
        return CacheUtils.getObject(KEY_USER, User.class);
    }

    public static void putUser(User user) {
        CacheUtils.putObject(KEY_USER, user);
    }

    public static void putStreetList(List<Street> streets) {
        CacheUtils.putObject(KEY_STREET_LIST, streets);
    }

    public static List<Street> getStreetList() {
        return CacheUtils.getObject(KEY_STREET_LIST, new TypeToken<List<Street>>() {
        }.getType());
    }

    public static List<String> getSearchKeywords() {
        List<String> keywords = CacheUtils.getObject(KEY_SEARCH_KEYWORDS, new TypeToken<List<String>>() {
        }.getType());
        // Never returns null, so callers can add to the result and write it back with
        // putSearchKeywords.
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        return keywords;
    }

    public static void putSearchKeywords(List<String> keywords) {
        CacheUtils.putObject(KEY_SEARCH_KEYWORDS, keywords);
    }

    public static boolean getPushSwitcher() {
        return CacheUtils.getBoolean(KEY_PUSH_SWITCHER);
    }

    public static void putPushSwitcher(Boolean bool) {
        CacheUtils.putBoolean(KEY_PUSH_SWITCHER, bool);
    }

    public static String getString(String key) {
        return SPUtils.getInstance().getString(key);
    }

    public static void putString(String key, String value) {
        // null is stored as "", which getAccessToken then reads as blank.
        if (value == null) {
            value = "";
        }
        SPUtils.getInstance().put(key, value);
    }

    public static boolean getBoolean(String key) {
        String value = SPUtils.getInstance().getString(key);
        // Only a stored NO reads as false; any other stored string reads as true.
        return !StringUtils.equals(NO, value);
    }

    public static void putBoolean(String key, Boolean value) {
        // null counts as false, so putBoolean(key, null) stores NO.
        if (value == null || !value) {
            value = false;
        }
        SPUtils.getInstance().put(key, value ? YES : NO);
    }

    public static Integer getInteger(String key) {
        String str = getString(key);
        // Blank text and unparseable text both give null rather than 0.
        if (StringUtils.isBlank(str)) {
            return null;
        } else {
            Integer value = null;
            try {
                value = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
            return value;
        }
    }

    public static void putInteger(String key, Integer value) {
        SPUtils.getInstance().put(key, value == null ? null : String.valueOf(value));
    }

    public static <T> T getObject(String key, Type type) {
        String value = getString(key);
        if (StringUtils.isBlank(value))
            return null;
        // Values ending with the "[rmt]" marker are Base64-encoded JSON
        if (value.contains("[rmt]")) {
            // Drops the last five characters, the length of "[rmt]", then decodes the Base64 that
            // remains; a value without the marker is parsed as JSON directly.
            byte[] input = EncodeUtils.base64Decode(value.substring(0, value.length() - 5));
            value = new String(input);
        }
        try {
            return new Gson().fromJson(value, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> void putObject(String key, T object) {
        String json = "";
        if (object != null) {
            json = new Gson().toJson(object);
        }
        // A null object still goes through encoding: the empty string encodes to empty text, so
        // only "[rmt]" is stored.
        String coded = EncodeUtils.base64Encode2String(json.getBytes());
        CacheUtils.putString(key, coded + "[rmt]");
    }
}
