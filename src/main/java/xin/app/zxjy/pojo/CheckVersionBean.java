/*
 * Gson model for an app-version check reply, with a getter and setter per field.
 */
package xin.app.zxjy.pojo;

public class CheckVersionBean {

    /**
     * appType : 0
     * latestAppVersion : 999.0
     * forceUpdate : null
     * isReview : null
     * content : 文字内容
     * apkUrl : 文件路径
     */

    private int appType;
    /**
     * Kept as text, e.g. "999.0", so no number conversion happens on parse.
     */
    private String latestAppVersion;
    /**
     * forceUpdate and isReview are Object since the sample value is null; Gson stores a Boolean,
     * Double or String here depending on what the reply holds, so callers must check the type.
     */
    private Object forceUpdate;
    private Object isReview;
    private String content;
    private String apkUrl;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getLatestAppVersion() {
        return latestAppVersion;
    }

    public void setLatestAppVersion(String latestAppVersion) {
        this.latestAppVersion = latestAppVersion;
    }

    public Object getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(Object forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public Object getIsReview() {
        return isReview;
    }

    public void setIsReview(Object isReview) {
        this.isReview = isReview;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
