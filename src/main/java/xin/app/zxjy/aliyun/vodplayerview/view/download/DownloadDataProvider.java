/*
 * Reads and writes the download records through DatabaseManager and opens its database when first
 * obtained, so the record methods can be called right after getSingleton.
 */
package xin.app.zxjy.aliyun.vodplayerview.view.download;

import android.content.Context;

import java.util.List;

import xin.app.zxjy.aliyun.vodplayerview.utils.database.DatabaseManager;
import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

/**
 * The lessons kept on the device, as the download database holds them.
 */
public class DownloadDataProvider {
    private static DownloadDataProvider singleton;

    private DownloadDataProvider(Context context) {
        DatabaseManager.getInstance().createDataBase(context);
    }

    public static synchronized DownloadDataProvider getSingleton(Context context) {
        if (singleton == null) {
            // Only the first call uses its context; later calls return the existing provider and
            // ignore theirs.
            singleton = new DownloadDataProvider(context);
        }
        return singleton;
    }

    public void addDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        // Replaces any record with the same vid, leaving its place in the list unchanged.
        DatabaseManager.getInstance().insertOrUpdate(info);
    }

    public void deleteDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        DatabaseManager.getInstance().delete(info);
    }

    public List<AliyunDownloadMediaInfo> getAllDownloadMediaInfo() {
        return DatabaseManager.getInstance().selectAll();
    }
}
