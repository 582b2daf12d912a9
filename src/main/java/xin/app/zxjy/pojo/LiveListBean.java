/*
 * Typed version of the same three lists, so Gson builds LiveBean items.
 */
package xin.app.zxjy.pojo;

import java.util.List;

public class LiveListBean {
    public List<LiveBean> today;
    public List<LiveBean> history;
    public List<LiveBean> future;
}
