/*
 * String codes for channel and content types; as strings, "6" and "06" never compare equal.
 */
package com.telvalix.shrmt.android.constant;

public interface ContentConstants {
    String CHANNEL_TYPE_BANNER_TUI_JIAN = "2";
    String CHANNEL_TYPE_BANNER__ZHOU_YOU = "5";
    String CHANNEL_TYPE_BANNER_WEN_YU = "4";
    String CHANNEL_TYPE_BANNER_YAO_WEN = "9";
    String CHANNEL_TYPE_BANNER_WEN_ZI_GOU_DONG = "6";
    /**
     * Shares the value "6" with the line above, so both can't be case labels in one switch.
     */
    String CHANNEL_TYPE_ZHUAN_TI_HOME_6 = "6";

    String CONTENT_TYPE_WX_JU_ZHEN = "10";
    String CONTENT_TYPE_ZHOU_YOU = "11";
    String CONTENT_TYPE_FU_LI = "12";
    String CONTENT_TYPE_JI_YI = "13";
    String CONTENT_TYPE_ZHUAN_TI = "7";
}
