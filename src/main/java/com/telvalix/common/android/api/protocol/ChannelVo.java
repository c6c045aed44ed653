/*
 * Channel id and name, both strings with getters only. An unset field stays null.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 栏目
 */
public class ChannelVo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
