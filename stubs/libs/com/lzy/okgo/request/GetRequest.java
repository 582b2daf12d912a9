// Stand-in for the OkGo 3.x library (com.lzy.okgo), written for this app.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

/** Sends all params in the query string. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    /** Adds key=a&amp;key=b... for the given values (null values are skipped). */
    public GetRequest<T> addUrlParams(String key, List<String> values) {
        if (key != null && values != null) {
            List<String> list = params.get(key);
            if (list == null) {
                list = new ArrayList<>();
                params.put(key, list);
            }
            for (String value : values) {
                if (value != null) list.add(value);
            }
        }
        return this;
    }

    @Override
    protected okhttp3.Request buildRequest(okhttp3.Request.Builder builder) {
        return builder.url(urlWithParams()).get().build();
    }
}
