package com.telvalix.common.android.api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调
 * <p>
 * OkHttpHelper parses the response body with Gson into T, the type argument the subclass gives
 * (new RequestListener&lt;EntityResponse&lt;UserVo&gt;&gt;() {...}). Order of the calls, all on the main
 * thread: beforeRequest, then exactly one of onSuccess / onError / onFailure, then onFinish.
 * Every method does nothing by default.
 */
public abstract class RequestListener<T> {

    /** The type the body is parsed into, read from the subclass's generic superclass. */
    private final Type mType;

    public RequestListener() {
        // Computed once per instance from the runtime class. An anonymous subclass must therefore
        // name a concrete type argument.
        mType = findType(getClass());
    }

    Type getType() {
        return mType;
    }

    /**
     * 请求发出之前（调用线程上）
     */
    public void beforeRequest() {
    }

    /**
     * 请求成功：HTTP 2xx 且响应体解析成 T（t 不为 null）
     */
    public void onSuccess(Response response, T t) {
    }

    /**
     * 无法请求（网络错误、地址无效）
     */
    public void onFailure(Request request, Exception e) {
    }

    /**
     * HTTP 状态非 2xx（e 为 null），或响应体无法解析（e 为解析异常）
     */
    public void onError(Response response, int code, Exception e) {
    }

    /**
     * 每次请求最后调用
     */
    public void onFinish() {
    }

    /**
     * Walks up to the class that extends RequestListener directly and takes its type argument.
     * A raw subclass, or a type variable, gives Object.
     */
    private static Type findType(Class<?> clazz) {
        Class<?> c = clazz;
        // Example: with class A extends RequestListener<B> and new A() {}, the loop stops at A and
        // the type is B.
        while (c != null && c.getSuperclass() != RequestListener.class) {
            c = c.getSuperclass();
        }
        if (c != null) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // Any other kind of argument, such as a type variable or a generic array, falls
                // back to Object.
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        return Object.class;
    }
}
