package xin.app.zxjy.pojo;

import java.util.Map;

/**
 * The server's reply envelope: status 1 is success, and data holds the payload as Gson read it.
 * Otherwise err carries the server's "code" and "msg".
 */
public class BaseResultInfo {
    public int status;
    public Object data;
    public Map<String, Object> err;

    public void setData(Object data) {
        this.data = data;
    }
}
