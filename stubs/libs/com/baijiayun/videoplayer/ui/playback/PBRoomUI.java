// Stand-in for the live-class SDK (com.baijiayun), written for this app. The playback room is
// the SDK's host and is not rebuilt: entering keeps what the app handed over (the domain, room,
// token and session) and answers through the listener, when one is given, that it cannot open.
package com.baijiayun.videoplayer.ui.playback;

import android.content.Context;

import com.baijiayun.BJYPlayerSDK;

public final class PBRoomUI {
    /** The last entry asked for: domain, room id, room token, session id. */
    public static String[] lastEntry;

    private PBRoomUI() {
    }

    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String message);
    }

    public static void enterPBRoom(Context context, String roomId, String token, String sessionId,
                                   OnEnterPBRoomFailedListener listener) {
        lastEntry = new String[] {BJYPlayerSDK.CUSTOM_DOMAIN, roomId, token, sessionId};
        if (listener != null) listener.onEnterPBRoomFailed("回放不可用");
    }
}
