package xin.app.zxjy.aliyun.vodplayerview.utils.download;

import com.aliyun.player.source.VidSts;

/**
 * One lesson to keep on the device: its video, its title ("course,,chapter,,section"), its cover,
 * and how far its download got (the file, its size in bytes, the percent done, the state).
 */
public class AliyunDownloadMediaInfo {

    public enum Status { Idle, Start, Stop, Complete, Error }

    private VidSts vidSts;
    private final String title;
    private final String coverUrl;
    private String savePath;
    private long size;
    private int progress;
    private Status status = Status.Idle;

    public AliyunDownloadMediaInfo(String vid, String title, String coverUrl) {
        vidSts = new VidSts();
        vidSts.setVid(vid);
        this.title = title;
        this.coverUrl = coverUrl;
    }

    public VidSts getVidSts() {
        return vidSts;
    }

    public void setVidSts(VidSts vidSts) {
        this.vidSts = vidSts;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
