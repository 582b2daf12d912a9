// Stand-in for the OkGo 3.x library (com.lzy.okgo), written for this app.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Holds the shared OkHttpClient and the main-thread Handler that callbacks are posted to. */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;
    private Handler delivery;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a bare OkHttpClient with OkHttp's default timeouts and the main-thread Handler only
     * here, so the getters and factories throw before init; the library builds its own default
     * client, with longer timeouts.
     */
    public OkGo init(Application app) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
            delivery = new Handler(Looper.getMainLooper());
        }
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        checkInit();
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        checkInit();
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        checkInit();
        return new PutRequest<>(url);
    }

    private static void checkInit() {
        if (INSTANCE.okHttpClient == null) {
            throw new IllegalStateException("please call OkGo.getInstance().init() first in application!");
        }
    }

    public OkHttpClient getOkHttpClient() {
        checkInit();
        return okHttpClient;
    }

    public Handler getDelivery() {
        checkInit();
        return delivery;
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null || okHttpClient == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        if (okHttpClient != null) okHttpClient.dispatcher().cancelAll();
    }
}
