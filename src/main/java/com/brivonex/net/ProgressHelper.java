/*
 * Reports upload and download progress for requests whose full URL string has listeners
 * registered. The interceptor from getInterceptor checks both listener maps on each call. It wraps
 * the request body in a counting body before proceeding, and the response source in a counting
 * source afterwards. The maps are shared across threads and hold copy-on-write lists, so a
 * transfer can iterate its listeners while others are added or removed. A URL stops being tracked
 * once its last listener is removed or clearAll runs.
 */
package com.brivonex.net;

import com.brivonex.net.download.ProgressListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * 上传下载进度：按 URL 登记监听，由拦截器统计请求体和响应体的字节数
 */
public final class ProgressHelper {
    private static final ProgressHelper INSTANCE = new ProgressHelper();
    /**
     * Keyed by request.url().toString(), so a listener matches a request only when the whole URL,
     * query included, is the same string.
     */
    private final Map<String, List<ProgressListener>> requestListeners = new ConcurrentHashMap<>();
    private final Map<String, List<ProgressListener>> responseListeners = new ConcurrentHashMap<>();

    private ProgressHelper() {
    }

    public static ProgressHelper get() {
        return INSTANCE;
    }

    public Interceptor getInterceptor() {
        return chain -> {
            Request request = chain.request();
            String url = request.url().toString();
            List<ProgressListener> upload = requestListeners.get(url);
            // With no listener for this URL, or no body as on a GET, the request goes on
            // untouched.
            if (upload != null && request.body() != null) {
                request = request.newBuilder().method(request.method(), countingBody(request.body(), upload)).build();
            }
            Response response = chain.proceed(request);
            // Looked up after the response arrives, so a listener registered while the request was
            // in flight still sees the download.
            List<ProgressListener> download = responseListeners.get(url);
            if (download != null && response.body() != null) {
                ResponseBody body = response.body();
                Source source = counting(body.source(), body.contentLength(), download);
                response = response.newBuilder()
                        .body(ResponseBody.create(body.contentType(), body.contentLength(), Okio.buffer(source)))
                        .build();
            }
            return response;
        };
    }

    public void addRequestListener(String url, ProgressListener listener) {
        add(requestListeners, url, listener);
    }

    public void delRequestListener(String url, ProgressListener listener) {
        del(requestListeners, url, listener);
    }

    public void addResponseListener(String url, ProgressListener listener) {
        add(responseListeners, url, listener);
    }

    public void delResponseListener(String url, ProgressListener listener) {
        del(responseListeners, url, listener);
    }

    public void clearAll() {
        requestListeners.clear();
        responseListeners.clear();
    }

    private static void add(Map<String, List<ProgressListener>> map, String url, ProgressListener listener) {
        if (listener != null) {
            map.computeIfAbsent(url, k -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    private static void del(Map<String, List<ProgressListener>> map, String url, ProgressListener listener) {
        List<ProgressListener> list = map.get(url);
        if (list != null) {
            list.remove(listener);
            // Dropping the empty list makes the interceptor stop wrapping calls to this URL.
            if (list.isEmpty()) {
                map.remove(url);
            }
        }
    }

    private static Source counting(Source source, long total, List<ProgressListener> listeners) {
        return new ForwardingSource(source) {
            long read;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long n = super.read(sink, byteCount);
                // A result of -1 marks end of stream and adds nothing, but listeners are told once
                // more with done true. For example, reads of 4096, 4096 and 1808 bytes report
                // 4096, 8192 and 10000, then 10000 with done. total is -1 when the response has no
                // known length.
                read += n == -1 ? 0 : n;
                for (ProgressListener l : listeners) {
                    l.onProgress(read, total, n == -1);
                }
                return n;
            }
        };
    }

    private static RequestBody countingBody(RequestBody body, List<ProgressListener> listeners) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        for (ProgressListener l : listeners) {
                            // done is true only on the write that brings the count to exactly the
                            // declared length, e.g. chunks of 8192, 8192 and 3616 for a 20000-byte
                            // body; when the length is unknown (-1) it never becomes true.
                            l.onProgress(written, total, written == total);
                        }
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                body.writeTo(buffered);
                // Flushing pushes the bytes still held in the buffer through the counting sink;
                // without it the tail of the body would be neither counted nor written before
                // writeTo returns.
                buffered.flush();
            }
        };
    }
}
