/*
 * Raw lists, so Gson turns each JSON object item into a generic map.
 */
package xin.app.zxjy.pojo;

import java.util.List;

public class LiveDetailBean {
    public List today;
    public List history;
    public List future;
}
