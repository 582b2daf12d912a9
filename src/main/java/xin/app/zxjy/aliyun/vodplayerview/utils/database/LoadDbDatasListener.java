package xin.app.zxjy.aliyun.vodplayerview.utils.database;

import java.util.List;

import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

/** Gets the download records read from the database, on the main thread. */
public interface LoadDbDatasListener {
    void onLoadSuccess(List<AliyunDownloadMediaInfo> downloadMediaInfos);
}
