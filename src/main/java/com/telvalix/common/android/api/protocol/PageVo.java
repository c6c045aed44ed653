/*
 * Generic page of results whose records list holds items of type T.
 */
package com.telvalix.common.android.api.protocol;

import java.util.List;

/**
 * 分页数据 {"records":[...]}
 */
public class PageVo<T> {

    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
