// Stand-in for the live-class SDK (com.baijiayun), written for this app. The live room itself is
// the SDK's host and is not rebuilt: entering keeps what the app handed over (the domain prefix,
// the student code and the name) and answers through the listener that no room can open here.
package com.baijiayun.live.ui;

import android.content.Context;

import com.baijiayun.livecore.LiveSDK;

public final class LiveSDKWithUI {
    /** The last entry asked for: domain prefix, student code, user name. */
    public static String[] lastEntry;

    private LiveSDKWithUI() {
    }

    public interface LiveSDKEnterRoomListener {
        void onError(String message);
    }

    public static void enterRoom(Context context, String code, String name, LiveSDKEnterRoomListener listener) {
        lastEntry = new String[] {LiveSDK.customEnvironmentPrefix, code, name};
        if (listener != null) listener.onError("直播间不可用");
    }
}
