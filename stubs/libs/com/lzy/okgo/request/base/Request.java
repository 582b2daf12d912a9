// Stand-in for the OkGo 3.x library (com.lzy.okgo), written for this app.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/** Collects url, tag, headers and params; execute() builds the okhttp3 request and enqueues it. */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    /** Insertion-ordered; a key may hold several values. Null values are never stored. */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.getHeadersMap().entrySet()) {
                this.headers.put(e.getKey(), e.getValue());
            }
        }
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                params(e.getKey(), e.getValue());
            }
        }
        return self();
    }

    /** Sets the key to this single value; a null value is skipped. */
    public R params(String key, String value) {
        if (key != null && value != null) {
            List<String> values = new ArrayList<>();
            values.add(value);
            params.put(key, values);
        }
        return self();
    }

    /**
     * The mode is ignored and nothing is cached or read from a cache, unlike the library, which
     * follows the chosen mode.
     */
    public R cacheMode(CacheMode cacheMode) {
        return self();
    }

    /** Builds the okhttp3 request from the tagged, header-filled builder. */
    protected abstract okhttp3.Request buildRequest(okhttp3.Request.Builder builder);

    /** The url with every param appended to its query (after any query it already has). */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build();
    }

    public void execute(final AbsCallback<T> callback) {
        // onStart may still add params, so the request is built only after it.
        callback.onStart(this);
        final Handler delivery = OkGo.getInstance().getDelivery();
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
            for (Map.Entry<String, String> e : headers.getHeadersMap().entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            request = buildRequest(builder);
        } catch (RuntimeException e) {
            // For example a malformed url: reported like any other failure.
            postError(delivery, callback, e, null);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(delivery, callback, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Any status outside 200–299 becomes an error here, with the body closed unread;
                // the library fails only 404 and 5xx this way and passes other codes on to
                // convertResponse.
                if (!response.isSuccessful()) {
                    response.close();
                    postError(delivery, callback, new IllegalStateException(
                            "HTTP " + response.code() + " " + response.message()), response);
                    return;
                }
                final T body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    postError(delivery, callback, t, response);
                    return;
                } finally {
                    response.close();
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(Response.success(body, response));
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private static <T> void postError(Handler delivery, final AbsCallback<T> callback,
                                      Throwable error, okhttp3.Response raw) {
        final Response<T> response = Response.error(error, raw);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
