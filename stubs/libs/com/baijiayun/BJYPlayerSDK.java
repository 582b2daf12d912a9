// Stand-in for the live-class SDK (com.baijiayun), written for this app.
package com.baijiayun;

public final class BJYPlayerSDK {
    /** The school's private domain, read by the next playback room entry. */
    public static String CUSTOM_DOMAIN;

    private BJYPlayerSDK() {
    }
}
