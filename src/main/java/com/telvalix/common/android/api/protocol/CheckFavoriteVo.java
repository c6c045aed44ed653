package com.telvalix.common.android.api.protocol;

/**
 * 是否已收藏
 */
public class CheckFavoriteVo {

    /** true 表示已收藏, false 或空表示未收藏 */
    private Boolean favorite;

    /**
     * Unboxing a null here throws NullPointerException.
     */
    public Boolean getFavorite() {
        return favorite;
    }
}
