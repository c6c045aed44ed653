package com.telvalix.common.android.api.protocol;

/**
 * 上传凭证 / 上传结果：第一步给出 uploadToken 与 storageName，第二步返回已存的文件，
 * 第三步把它（JSON 数组）换成地址
 */
public class UploadFilesVo {

    /**
     * Both fields come from the first step; later step results may leave them null.
     */
    private String uploadToken;
    private String storageName;

    public String getUploadToken() {
        return uploadToken;
    }

    public String getStorageName() {
        return storageName;
    }
}
