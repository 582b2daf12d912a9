// Stand-in for the video SDK (com.aliyun.player), written for this app. The decoder and the
// renderer are not rebuilt: the player keeps the source it is given and reports its states
// (prepared, started) to its listeners on the main thread, as the SDK does.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.source.VidSts;

public class AliPlayer implements IPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private VidSts source;
    private OnPreparedListener preparedListener;
    private OnStateChangedListener stateListener;

    AliPlayer() {
    }

    public void setDataSource(VidSts source) {
        this.source = source;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    public void prepare() {
        final VidSts given = source;
        main.post(() -> {
            if (given == null || given != source) return;
            changeState(IPlayer.prepared);
            if (preparedListener != null) preparedListener.onPrepared();
        });
    }

    public void start() {
        if (source != null) changeState(started);
    }

    public void release() {
        source = null;
        changeState(idle);
    }

    private void changeState(int state) {
        if (stateListener != null) stateListener.onStateChanged(state);
    }
}
