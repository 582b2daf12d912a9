/*
 * Registers a receiver for connectivity broadcasts between startWatch and stopWatch. Each
 * broadcast's state is compared with the last one seen, and the listener is called only when the
 * state flips. The listener may be set or changed at any time; without one, the state is still
 * tracked.
 */
package xin.app.zxjy.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the device's network while started: tells its listener when the connection is lost,
 * and when it comes back after a loss.
 */
public class NetWatchdog {

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private final Context context;
    private NetConnectedListener listener;
    private boolean connected;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean now = isConnected();
            if (now != connected && listener != null) {
                if (now) {
                    // The flag is always true here, because this branch only runs after a state of
                    // not connected.
                    listener.onReNetConnected(true);
                } else {
                    listener.onNetUnConnected();
                }
            }
            connected = now;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // The state is taken before registering, so the first broadcast, which Android sends at
        // once for this sticky action, sees no change and calls no one.
        connected = isConnected();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        // Call this once per startWatch; unregistering a receiver that is not registered throws.
        context.unregisterReceiver(receiver);
    }

    private boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
