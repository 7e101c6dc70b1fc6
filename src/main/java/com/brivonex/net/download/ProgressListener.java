package com.brivonex.net.download;

/**
 * 上传下载进度监听
 */
public interface ProgressListener {

    /**
     * Tag under which the transfer can be cancelled with RxHttp.cancel; null or empty uses the default tag.
     */
    String cancelTag();

    /**
     * contentLength is -1 when the total is unknown.
     */
    void onProgress(long bytesRead, long contentLength, boolean done);

    void onError(Throwable e);
}
