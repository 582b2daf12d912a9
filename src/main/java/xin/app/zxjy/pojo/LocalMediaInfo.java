/*
 * Mutable record for one picked or captured media item: paths, selection and upload flags, capture
 * time and place, and size and type numbers.
 */
package xin.app.zxjy.pojo;

public class LocalMediaInfo {
        /**
         * 图片ID
         */
        public int num;
        public String path;//压缩图路径
        public String cutPath;//裁剪路径
        public boolean isCut;//是否裁剪
        public boolean isChecked;//是否被选中
        public boolean compressed;//是否已压缩
        public boolean isUpload;//服务器是否已存在
        public String compressPath;//压缩图路径
        public String TakePhotoTime;//拍照时间
        public String Latitude;//拍照纬度
        public String Longitude;//拍照经度
        public String Addr;//拍照地址
        public long duration;
        public int mimeType;
        public int position;
        public String pictureType;
        public int width;
        public int height;

        public LocalMediaInfo() {
        }

        /**
         * Sets only the compression flag and path plus capture time, latitude, longitude and
         * address; every other field keeps its default of 0, false or null.
         */
        public LocalMediaInfo(boolean compressed, String compressPath, String takePhotoTime, String latitude, String longitude, String addr) {
            this.compressed = compressed;
            this.compressPath = compressPath;
            TakePhotoTime = takePhotoTime;
            Latitude = latitude;
            Longitude = longitude;
            Addr = addr;
        }
    }
