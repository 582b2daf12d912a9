// Stand-in for the video SDK (com.aliyun.player), written for this app.
package com.aliyun.player.bean;

/** Why a video could not be fetched: the video service refused it (e.g. stale credentials). */
public enum ErrorCode {
    ERROR_SERVER_POP_UNKNOWN(1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
