/*
 * Plain holder for a token, room id, private domain and video id.
 */
package xin.app.zxjy.pojo;

public class LiveRecordParamBean {
    public String token;
    public String roomId;
    public String privateDomain;
    public long video_id;
}
