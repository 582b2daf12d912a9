/*
 * Nests the record of one play-list video, DataBean.VideoListBean, whose id, cover URL and title
 * are filled only through its setters.
 */
package xin.app.zxjy.aliyun.vodplayerview.playlist;

/**
 * Videos of a play list.
 */
public class AlivcVideoInfo {

    /**
     * Has no fields of its own; it only groups the video bean.
     */
    public static class DataBean {

        /** One video: its id, cover and title ("course,,chapter,,section"). */
        public static class VideoListBean {
            private String videoId;
            private String coverUrl;
            private String title;

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
