/*
 * Keeps one SQLite table of download records, keyed by vid, in a database file private to the app.
 * createDataBase must run before any other method, because they all use the database it opens.
 * Every method is synchronized on the single instance, so calls from different threads take turns.
 */
package xin.app.zxjy.aliyun.vodplayerview.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

/**
 * The database of the videos kept for watching offline, opened once for the whole app: one
 * record per video, in the order they were first added.
 */
public class DatabaseManager {
    private static final String DB_NAME = "aliyun_download.db";
    private static final String TABLE = "download";
    /**
     * The order matters: selectAll reads the columns by these positions, 0 being vid and 6 being
     * status.
     */
    private static final String[] COLUMNS = {"vid", "title", "coverUrl", "savePath", "size", "progress", "status"};
    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private SQLiteDatabase database;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /** Opens the database, creating it on first use; later calls keep the open one. */
    public synchronized void createDataBase(Context context) {
        if (database == null || !database.isOpen()) {
            database = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            // vid is the primary key, so each video has at most one record.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (vid TEXT PRIMARY KEY, title TEXT, coverUrl TEXT,"
                    + " savePath TEXT, size INTEGER, progress INTEGER, status TEXT)");
        }
    }

    /** Adds the video's record, or updates it when the video has one. */
    public synchronized void insertOrUpdate(AliyunDownloadMediaInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVidSts().getVid());
        values.put("title", info.getTitle());
        values.put("coverUrl", info.getCoverUrl());
        values.put("savePath", info.getSavePath());
        values.put("size", info.getSize());
        values.put("progress", info.getProgress());
        // The state is kept by its enum name and read back with valueOf, so renaming a Status
        // constant breaks reading records written before.
        values.put("status", info.getStatus().name());
        // The code updates first and inserts only when no row matched, so an updated row keeps its
        // rowid and with it its place in selectAll's order.
        if (database.update(TABLE, values, "vid = ?", new String[] {info.getVidSts().getVid()}) == 0) {
            database.insert(TABLE, null, values);
        }
    }

    public synchronized void delete(AliyunDownloadMediaInfo info) {
        database.delete(TABLE, "vid = ?", new String[] {info.getVidSts().getVid()});
    }

    public synchronized List<AliyunDownloadMediaInfo> selectAll() {
        List<AliyunDownloadMediaInfo> infos = new ArrayList<>();
        // Ordering by rowid gives the order of first insertion; try-with-resources closes the
        // cursor even when a row fails to parse.
        try (Cursor c = database.query(TABLE, COLUMNS, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                // The constructor sets vid, title and cover; the other fields follow through
                // setters.
                AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo(c.getString(0), c.getString(1), c.getString(2));
                info.setSavePath(c.getString(3));
                info.setSize(c.getLong(4));
                info.setProgress(c.getInt(5));
                info.setStatus(AliyunDownloadMediaInfo.Status.valueOf(c.getString(6)));
                infos.add(info);
            }
        }
        return infos;
    }
}
