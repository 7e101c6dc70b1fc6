/*
 * Runs file downloads and multipart uploads against the shared base URL held in
 * DOWN_OR_UPLOAD_URL, and reports progress through ProgressHelper listeners keyed by the transfer
 * URL. Each transfer builds a new API through RxHttp with the progress interceptor added and
 * logging off. It stores its Rx subscription in DisposableManager under a cancel tag, so
 * RxHttp.cancel can stop it, and removes its listener when the stream completes. Downloads are
 * written to disk by writeFile; upload responses go through ioToMain and their bodies are ignored.
 * setDownOrUploadUrl must be given a non-empty URL before any transfer.
 */
package com.brivonex.net;

import android.text.TextUtils;

import com.brivonex.net.download.DownloadApi;
import com.brivonex.net.download.ProgressListener;
import com.brivonex.net.manager.DisposableManager;
import com.brivonex.net.manager.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class DownloadManager {

    /**
     * Fallback tags for transfers whose listener is null or has an empty cancelTag. All such
     * downloads share one tag, so RxHttp.cancel("download") stops all of them at once.
     */
    public static final String DEFAULT_DOWNLOAD_CANCEL_TAG = "download";
    public static final String DEFAULT_UPLOAD_CANCEL_TAG = "upload";
    /**
     * Size of the read buffer in writeFile, and so the most bytes taken per read.
     */
    public static final int DEFAULT_DOWNLOAD_BUFFER = 2048;

    /**
     * 上传和下载地址
     */
    public static String DOWN_OR_UPLOAD_URL = "";

    /**
     * 获取下载api
     * get Api
     */
    private static DownloadApi downloadApi() {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(DOWN_OR_UPLOAD_URL)) {
            throw new IllegalArgumentException("DOWN_OR_UPLOAD_URL is null");
        }
        // The progress interceptor from ProgressHelper is the only custom interceptor, and HTTP
        // logging is turned off explicitly.
        Interceptor[] interceptors = {ProgressHelper.get().getInterceptor()};
        return RxHttp.get()
                .request(DOWN_OR_UPLOAD_URL)
                .setInterceptors(interceptors)
                .setHttpLog(false)
                .createApi(DownloadApi.class);
    }

    /**
     * 下载
     * download
     *
     * @param downUrl 下载链接
     * @param path    存储路径
     */
    public static void download(final String downUrl, final String path, final ProgressListener listener) {
        String relTag;
        // The assignment inside the condition means cancelTag() is called only for a non-null
        // listener. For example, a listener returning "report" gives the tag "report", while a
        // null listener gives "download".
        if (listener == null || TextUtils.isEmpty(relTag = listener.cancelTag())) {
            relTag = DEFAULT_DOWNLOAD_CANCEL_TAG;
        }
        // A final copy is needed so the anonymous observer can capture it.
        final String tag = relTag;
        // Registered under downUrl before the request is issued. onComplete removes it using the
        // same URL and listener pair.
        ProgressHelper.get().addResponseListener(downUrl, listener);
        downloadApi()
                .downloadFile(downUrl)
                .compose(RxSchedulers.<ResponseBody>ioToIo())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored under the tag so that clearing that tag disposes this download.
                        DisposableManager.getInstance().add(tag, d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // A write failure is printed and passed to onError, and
                            // onComplete still removes the listener.
                            writeFile(value, path);
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The only place where the download listener is removed.
                        ProgressHelper.get().delResponseListener(downUrl, listener);
                    }
                });
    }

    /**
     * 下载文件
     * write file
     */
    private static void writeFile(ResponseBody body, String path) throws IOException {
        File file = new File(path);
        // An existing file is deleted first, and the delete result is ignored; the stream below
        // creates the file anew.
        if (file.exists()) {
            file.delete();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            fos = new FileOutputStream(file);
            // A 5000-byte body is copied in reads of at most 2048 bytes, for example 2048, 2048,
            // then 904, until read returns -1.
            byte[] bytes = new byte[DEFAULT_DOWNLOAD_BUFFER];
            int len;
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
        } finally {
            // Close failures are printed, not rethrown, so only read or write failures reach the
            // caller. Output is closed before input.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上传文件
     * upload
     *
     * @param uploadUrl      上传URL
     * @param filePath       上传文件路径
     * @param progressListen 进度监听器
     */
    public static void upload(String uploadUrl, String filePath, ProgressListener progressListen) {
        // A single path is wrapped in a one-element list and uploaded under the field
        // "upload_file" with no extra params.
        List<String> list = new ArrayList<>();
        list.add(filePath);
        upload(uploadUrl, "upload_file", null, list, progressListen);
    }

    /**
     * 上传
     * upload
     * <p>
     * filedname 默认 为 upload_file
     *
     * @param uploadUrl      url
     * @param urls           上传文件
     * @param progressListen 进度监听器
     */
    public static void upload(String uploadUrl, List<String> urls, ProgressListener progressListen) {
        upload(uploadUrl, "upload_file", null, urls, progressListen);
    }

    /**
     * 上传
     * upload
     *
     * @param uploadUrl      url
     * @param fieldName      表单字段
     * @param params         post 参数
     * @param urls           上传文件
     * @param progressListen listener
     */
    public static void upload(final String uploadUrl, final String fieldName, Map<String, Object> params, List<String> urls, final ProgressListener progressListen) {
        String relTag;
        // Same tag fallback as download, with "upload" as the default.
        if (progressListen == null || TextUtils.isEmpty(relTag = progressListen.cancelTag())) {
            relTag = DEFAULT_UPLOAD_CANCEL_TAG;
        }
        final String tag = relTag;
        ProgressHelper.get().addRequestListener(uploadUrl, progressListen);
        List<MultipartBody.Part> parts;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // 添加相关参数
        if (params != null) {
            // Each value must be a String or the cast throws ClassCastException. These plain form
            // fields are added before any file part.
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, (String) params.get(key));
            }
        }
        // urls must be non-null. Each file becomes a part under the same fieldName, named by the
        // file's base name. With null params and an empty list, building the body throws
        // IllegalStateException, because a multipart body needs at least one part.
        for (int i = 0; i < urls.size(); i++) {
            File file = new File(urls.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart(fieldName, file.getName(), requestBody);
        }
        // Only the list of parts is handed to uploadFiles.
        parts = builder.build().parts();
        downloadApi()
                .uploadFiles(uploadUrl, parts)
                .compose(RxSchedulers.<ResponseBody>ioToMain())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().add(tag, d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressListen != null) {
                            progressListen.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The only place where the upload listener is removed.
                        ProgressHelper.get().delRequestListener(uploadUrl, progressListen);
                    }
                });
    }

    /**
     * 设置下载上传地址
     * set up or down Url
     */
    public static void setDownOrUploadUrl(String url) {
        // Not checked here; an empty value is rejected when the next transfer calls downloadApi.
        DOWN_OR_UPLOAD_URL = url;
    }
}
