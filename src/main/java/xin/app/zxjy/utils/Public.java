package xin.app.zxjy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: the app's preferences and the date format of list items.
 */
public class Public {

    /**
     * "yyyy-MM-dd HH:mm", for the main thread's list items.
     */
    public static final DateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public static Sp getSp(Context context) {
        return new Sp(context.getSharedPreferences("zxjy", Context.MODE_PRIVATE));
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * String values of the app's preferences; each write is applied at once.
     */
    public static class Sp {
        private final SharedPreferences preferences;

        Sp(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public String getString(String key, String defValue) {
            return preferences.getString(key, defValue);
        }

        public void remove(String key) {
            preferences.edit().remove(key).apply();
        }
    }
}
