/*
 * Gson model holding only whether an item is collected, as a boolean.
 */
package xin.app.zxjy.pojo;

public class CollectBean {


    private boolean collectStatus;

    public boolean isCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(boolean collectStatus) {
        this.collectStatus = collectStatus;
    }
}
