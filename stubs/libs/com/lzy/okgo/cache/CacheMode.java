// Stand-in for the OkGo 3.x library (com.lzy.okgo), written for this app.
package com.lzy.okgo.cache;

/** Accepted for compatibility only: this stand-in never caches. */
public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
