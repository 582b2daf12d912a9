/*
 * Fetches each video over OkHttp, using OkGo's client, with the vid as query parameter and the
 * user's token as header, and streams the body into files/download/<vid>.mp4. The calls map alone
 * decides which downloads run: a start adds to it; a stop, a deletion, a completion or a failure
 * removes from it. deliver drops any step whose call is no longer the vid's current one. Each
 * change of state is written to DatabaseManager before listeners hear of it, so the list read back
 * from the database matches what they were told.
 */
package xin.app.zxjy.aliyun.vodplayerview.utils.download;

import android.content.Context;

import com.aliyun.player.bean.ErrorCode;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import xin.app.zxjy.aliyun.vodplayerview.utils.database.DatabaseManager;
import xin.app.zxjy.aliyun.vodplayerview.utils.database.LoadDbDatasListener;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;

/**
 * Keeps lessons on the device: fetches each one's video file from the video service into the
 * app's files, one request per video, and records it and its progress in the download database.
 * Listeners hear of each step on the main thread.
 */
public class AliyunDownloadManager {
    private static final String FILE_PATH = "/api/vod/download";
    private static AliyunDownloadManager instance;

    private final Context context;
    private final List<AliyunDownloadInfoListener> listeners = new CopyOnWriteArrayList<>();
    /** The running downloads by vid; each call's tag is its record. */
    private final Map<String, Call> calls = new HashMap<>();

    private AliyunDownloadManager(Context context) {
        this.context = context;
        // The download table must exist before any record is written.
        DatabaseManager.getInstance().createDataBase(context);
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        listeners.add(listener);
    }

    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        listeners.remove(listener);
    }

    public void findDatasByDb(LoadDbDatasListener listener) {
        // Reads the database on the caller's thread and answers before returning.
        listener.onLoadSuccess(DatabaseManager.getInstance().selectAll());
    }

    /** Fetches the video from its start; a video already being fetched is left to run. */
    public void startDownload(AliyunDownloadMediaInfo info) {
        String vid = info.getVidSts().getVid();
        // A second start of a running vid does nothing, so two requests never write one file.
        if (calls.containsKey(vid)) {
            return;
        }
        // Only a record not yet started counts as added; a restart of a stopped or failed record
        // sends onStart alone.
        boolean added = info.getStatus() == AliyunDownloadMediaInfo.Status.Idle;
        File dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        info.setSavePath(new File(dir, vid + ".mp4").getPath());
        // Every start fetches from byte 0: the file is opened anew and overwritten, and progress
        // drops back to 0.
        info.setProgress(0);
        info.setStatus(AliyunDownloadMediaInfo.Status.Start);
        DatabaseManager.getInstance().insertOrUpdate(info);
        Request.Builder request = new Request.Builder().tag(info)
                .url(HttpUrl.get(InterfaceList.createRequestURL(FILE_PATH)).newBuilder().addQueryParameter("vid", vid).build());
        if (UserManager.getInstance().getUserInfo() != null) {
            request.header("token", UserManager.getInstance().getUserInfo().getToken());
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request.build());
        calls.put(vid, call);
        // The video counts as being fetched before a listener hears of it: a listener may start it again.
        for (AliyunDownloadInfoListener l : listeners) {
            if (added) l.onAdd(info);
            l.onStart(info);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call was stopped or deleted on purpose, and that step has already
                // told the listeners.
                if (!call.isCanceled()) deliver(call, () -> fail(info, "网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // Told apart by content type alone: a body of subtype json is read as an
                    // answer, and anything else is written to the file.
                    if (body.contentType() != null && "json".equals(body.contentType().subtype())) {
                        // The service answers a refusal in the app's usual envelope.
                        BaseResultInfo result = new Gson().fromJson(body.charStream(), BaseResultInfo.class);
                        deliver(call, () -> fail(info, String.valueOf(result.err.get("msg"))));
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int shown = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(info.getSavePath())) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // With no known length, contentLength is -1 and percent stays 0, so no
                            // progress is reported before completion. For example, 4096 of 10000
                            // bytes gives 40.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a new percent below 100 is posted, so a percent reached over
                            // several reads shows once, and 100 is left to complete.
                            if (percent < 100 && percent != shown) {
                                shown = percent;
                                deliver(call, () -> progress(info, percent));
                            }
                        }
                    }
                    // The size recorded is the count of bytes actually written, not the length the
                    // server announced.
                    long size = done;
                    deliver(call, () -> complete(info, size));
                } catch (IOException e) {
                    if (!call.isCanceled()) deliver(call, () -> fail(info, "下载失败"));
                }
            }
        });
    }

    /** Runs the step on the main thread, unless the download has been stopped meanwhile. */
    private void deliver(Call call, Runnable step) {
        OkGo.getInstance().getDelivery().post(() -> {
            // The vid's current call must still be this one. stopDownload, deleteFile, complete
            // and fail remove it, and a restart puts a new call in its place, so the steps of an
            // old request are dropped. Posted steps run in order, so progress posted before
            // completion still runs first.
            if (calls.get(((AliyunDownloadMediaInfo) call.request().tag()).getVidSts().getVid()) == call) step.run();
        });
    }

    private void progress(AliyunDownloadMediaInfo info, int percent) {
        info.setProgress(percent);
        DatabaseManager.getInstance().insertOrUpdate(info);
        for (AliyunDownloadInfoListener l : listeners) l.onProgress(info, percent);
    }

    private void complete(AliyunDownloadMediaInfo info, long size) {
        // The call is removed first, so any step of this call still queued is dropped by deliver.
        calls.remove(info.getVidSts().getVid());
        info.setSize(size);
        info.setProgress(100);
        info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
        DatabaseManager.getInstance().insertOrUpdate(info);
        for (AliyunDownloadInfoListener l : listeners) l.onCompletion(info);
    }

    private void fail(AliyunDownloadMediaInfo info, String msg) {
        calls.remove(info.getVidSts().getVid());
        info.setStatus(AliyunDownloadMediaInfo.Status.Error);
        DatabaseManager.getInstance().insertOrUpdate(info);
        for (AliyunDownloadInfoListener l : listeners) l.onError(info, ErrorCode.ERROR_SERVER_POP_UNKNOWN, msg, null);
    }

    /** Stops fetching the video; its record keeps the progress made. */
    public void stopDownload(AliyunDownloadMediaInfo info) {
        // Removing the call before cancelling makes deliver drop anything this request had already
        // posted.
        Call call = calls.remove(info.getVidSts().getVid());
        if (call == null) {
            return;
        }
        call.cancel();
        // The record updated is the one the call was started with, which may be a different object
        // for the same vid than the one passed in.
        AliyunDownloadMediaInfo running = (AliyunDownloadMediaInfo) call.request().tag();
        running.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        DatabaseManager.getInstance().insertOrUpdate(running);
        for (AliyunDownloadInfoListener l : listeners) l.onStop(running);
    }

    public void stopDownloads(Collection<AliyunDownloadMediaInfo> infos) {
        for (AliyunDownloadMediaInfo info : infos) stopDownload(info);
    }

    /** Fetches the video again with the credentials now set on it; a lesson has one quality here. */
    public void prepareDownloadByQuality(AliyunDownloadMediaInfo info, int quality) {
        // This goes through startDownload, so a vid already being fetched is left running.
        startDownload(info);
    }

    /** Stops the video's download, deletes its file and its record. */
    public void deleteFile(AliyunDownloadMediaInfo info) {
        Call call = calls.remove(info.getVidSts().getVid());
        if (call != null) call.cancel();
        // A record that was never started has no path, so there is no file to delete.
        if (info.getSavePath() != null) new File(info.getSavePath()).delete();
        // Unlike stopDownload, this sends no onStop; listeners hear only onDelete.
        DatabaseManager.getInstance().delete(info);
        for (AliyunDownloadInfoListener l : listeners) l.onDelete(info);
    }
}
