// Stand-in for the live-class SDK (com.baijiayun), written for this app.
package com.baijiayun.livecore;

public final class LiveSDK {
    /** The school's private domain prefix, read by the next room entry. */
    public static String customEnvironmentPrefix;

    private LiveSDK() {
    }
}
