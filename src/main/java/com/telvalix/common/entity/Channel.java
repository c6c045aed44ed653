/*
 * Copies a channel's id and name out of a ChannelVo in create. The class is Serializable, so
 * instances can be put into a Bundle or an Intent extra.
 */
package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.ChannelVo;

import java.io.Serializable;

/**
 * 栏目
 */
public class Channel implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Channel create(ChannelVo vo) {
        Channel channel = new Channel();
        channel.id = vo.getId();
        channel.name = vo.getName();
        return channel;
    }
}
