package xin.app.zxjy.aliyun.vodplayerview.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts through the application context, so that a toast outlives the screen that shows it.
 */
public class FixedToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
