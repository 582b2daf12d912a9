/*
 * Names the two screen modes a view can take, Small and Full.
 */
package xin.app.zxjy.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small,
    Full
}
