/*
 * Generic envelope around every API reply, with the payload type given by T.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 接口返回数据的统一格式 {"code":200,"msg":"...","data":...}
 */
public class EntityResponse<T> {

    /** 200 = 成功；其它为失败，msg 给出原因 */
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // Only code decides success; data can still be null on success.
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
