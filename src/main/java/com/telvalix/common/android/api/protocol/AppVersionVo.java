/*
 * Version record with getters only. With no setters or constructor, its four strings can only be
 * filled reflectively, for example by Gson, and a field left unset stays null.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 版本信息；osType "2" = Android
 */
public class AppVersionVo {

    private String osType;
    private String version;
    private String downloadUrl;
    private String displayInfo;

    public String getOsType() {
        return osType;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }
}
