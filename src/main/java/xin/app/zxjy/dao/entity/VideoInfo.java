package xin.app.zxjy.dao.entity;

/**
 * Row of VIDEO_INFO. DaoMaster and DaoSession register this table; nothing reads or writes it yet,
 * so it holds only its key.
 */
public class VideoInfo {
    private Long id;

    public VideoInfo(Long id) {
        this.id = id;
    }

    public VideoInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
