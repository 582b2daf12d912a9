// Stand-in for the OkGo 3.x library (com.lzy.okgo), written for this app.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The body is the raw file (empty without one); params go into the url query. */
public class PutRequest<T> extends Request<T, PutRequest<T>> {

    private File file;
    private MediaType mediaType;

    public PutRequest(String url) {
        super(url);
    }

    public PutRequest<T> upFile(File file, MediaType mediaType) {
        this.file = file;
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected okhttp3.Request buildRequest(okhttp3.Request.Builder builder) {
        RequestBody body = file != null
                ? RequestBody.create(mediaType, file)
                : RequestBody.create(null, new byte[0]);
        return builder.url(urlWithParams()).put(body).build();
    }
}
