// Stand-in for the OkGo 3.x library (com.lzy.okgo), written for this app.
package com.lzy.okgo.model;

import okhttp3.MediaType;

public final class HttpParams {

    public static final MediaType MEDIA_TYPE_STREAM = MediaType.get("application/octet-stream");

    private HttpParams() {
    }
}
