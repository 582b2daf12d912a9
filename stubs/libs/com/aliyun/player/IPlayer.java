// Stand-in for the video SDK (com.aliyun.player), written for this app.
package com.aliyun.player;

/** The player's states and listeners. */
public interface IPlayer {
    int idle = 0;
    int prepared = 2;
    int started = 3;

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }
}
