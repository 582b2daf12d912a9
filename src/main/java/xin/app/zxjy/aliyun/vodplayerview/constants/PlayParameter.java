package xin.app.zxjy.aliyun.vodplayerview.constants;

/**
 * What the player plays now: the video's id, the region of the video service, and the temporary
 * (STS) credentials last fetched for it.
 */
public class PlayParameter {
    public static String PLAY_PARAM_VID = "";
    public static String PLAY_PARAM_REGION = "cn-shanghai";
    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";
    public static String PLAY_PARAM_SCU_TOKEN = "";
}
