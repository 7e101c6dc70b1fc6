package com.brivonex.net;

import com.brivonex.net.download.ProgressListener;
import com.brivonex.net.manager.DisposableManager;

import java.util.List;
import java.util.Map;

/**
 * 框架总调度器<p>
 * 负责 请求初始化。上传，下载。取消等功能
 **/
public final class RxHttp {
    /**
     * Holder idiom: the instance is created lazily on first get, with thread safety from class
     * initialisation.
     */
    private static final class Holder {
        private final static RxHttp INSTANCE = new RxHttp();
    }

    private RxHttp() {

    }

    /**
     * 单例模式
     * single instance
     *
     * @return
     */
    public static RxHttp get() {
        return Holder.INSTANCE;
    }

    /**
     * 创建请求
     * request
     *
     * @param baseUrl
     * @return
     */
    public BaseRequest request(String baseUrl) {
        return new BaseRequest(baseUrl);
    }

    /**
     * 下载
     * download
     *
     * @param downloadUrl
     * @param path
     * @param listener
     */
    public static void download(String downloadUrl, String path, ProgressListener listener) {
        DownloadManager.download(downloadUrl, path, listener);
    }

    /**
     * 上传
     * upload
     *
     * @param url            上传地址
     * @param fieldName      文件参数名称
     * @param params         post参数
     * @param urls           文件地址
     * @param progressListen 监听器
     */
    public static void upload(String url, String fieldName, Map<String, Object> params, List<String> urls, ProgressListener progressListen) {
        DownloadManager.upload(url, fieldName, params, urls, progressListen);
    }

    /**
     * 上传
     * upload
     *
     * @param url            上传地址 字段名称默认为upload_file
     * @param filePath       文件地址
     * @param progressListen 监听器
     */
    public static void upload(String url, String filePath, ProgressListener progressListen) {
        DownloadManager.upload(url, filePath, progressListen);
    }

    /**
     * 上传
     * upload
     *
     * @param url            上传地址 字段名称默认为upload_file
     * @param urls           文件地址
     * @param progressListen 监听器
     */
    public static void upload(String url, List<String> urls, ProgressListener progressListen) {
        DownloadManager.upload(url, urls, progressListen);
    }

    /**
     * 按标签取消请求
     * cancel by tag
     *
     * @param tag
     */
    public static void cancel(String tag) {
        DisposableManager.getInstance().clear(tag);
    }

    /**
     * 销毁
     * destroy
     */
    public void destroy() {
        DisposableManager.getInstance().clear();
        ProgressHelper.get().clearAll();
    }
}
