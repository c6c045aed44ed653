/*
 * Wraps the list of splash image variants. With no setter, deserialization fills it, and
 * getImageList may return null.
 */
package com.telvalix.common.entity;

import java.util.List;

/**
 * 开机图（一组不同尺寸的图片）
 */
public class SplashEntity {

    private List<SplashImageEntity> imageList;

    public List<SplashImageEntity> getImageList() {
        return imageList;
    }
}
