package xin.app.zxjy.aliyun.vodplayerview.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database of the videos kept for watching offline, opened once for the whole app.
 */
public class DatabaseManager {
    private static final String DB_NAME = "aliyun_download.db";
    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private SQLiteDatabase database;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /** Opens the database, creating it on first use; later calls keep the open one. */
    public synchronized void createDataBase(Context context) {
        if (database == null || !database.isOpen()) {
            database = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
    }
}
