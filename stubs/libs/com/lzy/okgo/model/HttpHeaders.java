// Stand-in for the OkGo 3.x library (com.lzy.okgo), written for this app.
package com.lzy.okgo.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    /** A null value removes the header, so it is not sent. */
    public void put(String key, String value) {
        if (key == null) return;
        if (value == null) {
            headers.remove(key);
        } else {
            headers.put(key, value);
        }
    }

    /** Read-only view of the headers, used when the request is built. */
    public Map<String, String> getHeadersMap() {
        return Collections.unmodifiableMap(headers);
    }
}
