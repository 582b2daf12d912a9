/*
 * Plain holder for one search record: the typed text in searchConten and a type string. It has an
 * empty and a full constructor, and DaoSession registers it with SearchInfoDao.
 */
package xin.app.zxjy.dao.entity;

public class SearchInfo {
    private String searchConten;
    private String type;

    public SearchInfo(String searchConten, String type) {
        this.searchConten = searchConten;
        this.type = type;
    }

    public SearchInfo() {
    }

    public String getSearchConten() {
        return this.searchConten;
    }

    public void setSearchConten(String searchConten) {
        this.searchConten = searchConten;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
