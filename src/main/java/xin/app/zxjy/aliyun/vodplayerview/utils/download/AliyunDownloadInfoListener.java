/*
 * Receives each change of a download, from adding and starting through progress to completion,
 * error, stop or deletion, each with the record concerned.
 */
package xin.app.zxjy.aliyun.vodplayerview.utils.download;

import com.aliyun.player.bean.ErrorCode;

import java.util.List;

/** The events of the downloads, told on the main thread. */
public interface AliyunDownloadInfoListener {
    void onPrepared(List<AliyunDownloadMediaInfo> infos);

    void onAdd(AliyunDownloadMediaInfo info);

    void onStart(AliyunDownloadMediaInfo info);

    /**
     * AliyunDownloadManager sends only percents from 1 to 99 here and signals the end through
     * onCompletion.
     */
    void onProgress(AliyunDownloadMediaInfo info, int percent);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId);

    void onWait(AliyunDownloadMediaInfo info);

    void onFileProgress(AliyunDownloadMediaInfo info);

    void onDeleteAll();

    void onDelete(AliyunDownloadMediaInfo info);
}
