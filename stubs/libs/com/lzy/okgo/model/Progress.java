// Stand-in for the OkGo 3.x library (com.lzy.okgo), written for this app.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;
}
