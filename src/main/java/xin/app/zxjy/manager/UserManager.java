/*
 * Keeps the logged-in user, the organisation info and a search-word history. The user and the org
 * are each held in three places: a memory field, a greenDAO table and JSON text in the store from
 * Public.getSp under "User" or "Org". Reads try memory, then the table, then the stored JSON,
 * caching what they find. Writes clear all three first, so each save leaves one user or one org.
 * The single instance takes its DAOs from MyApplication's daoSession, so that session must exist
 * before the first getInstance call.
 */
package xin.app.zxjy.manager;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import xin.app.zxjy.config.MyApplication;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.dao.entity.SearchInfo;
import xin.app.zxjy.dao.entity.UserInfo;
import xin.app.zxjy.dao.gen.DaoSession;
import xin.app.zxjy.dao.gen.OrgInfoDao;
import xin.app.zxjy.dao.gen.SearchInfoDao;
import xin.app.zxjy.dao.gen.UserInfoDao;
import xin.app.zxjy.utils.Public;

public class UserManager {
    private static UserManager shareInstance;
    private UserInfo userInfo;
    private UserInfoDao userInfoDao;
    private OrgInfo orgInfo;
    private OrgInfoDao orgInfoDao;
    private SearchInfoDao searchInfoDao;

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized UserManager getInstance() {
        if (shareInstance == null) {
            shareInstance = new UserManager();
        }
        return shareInstance;
    }

    private UserManager() {
        DaoSession daoSession = MyApplication.getInstance().daoSession;
        userInfoDao = daoSession.getUserInfoDao();
        orgInfoDao = daoSession.getOrgInfoDao();
        searchInfoDao = daoSession.getSearchInfoDao();
    }

    /**
     * 保存，注意制保存一个用户，之前的用户会被删除
     */
    public void setUserInfo(UserInfo userInfo) {
        deleteAllUser();
        this.userInfo = userInfo;
        userInfoDao.insertOrReplace(this.userInfo);
        Gson gson = new Gson();
        // The JSON copy is the fallback getUserInfo reads when the table is empty.
        Public.getSp(MyApplication.getInstance().getApplicationContext()).putString("User", gson.toJson(this.userInfo));
    }

    /**
     * 获取
     */
    public UserInfo getUserInfo() {
        // A cached user is returned at once; storage is read only while the field is null, e.g.
        // after deleteAllUser or on first use.
        if (userInfo == null) {
            UserInfo user = queryUser();
            if (user != null) {
                userInfo = user;
            } else {
                Gson gson = new Gson();
                String json = Public.getSp(MyApplication.getInstance().getApplicationContext()).getString("User", "");
                if (!TextUtils.isEmpty(json)) {
                    // The parsed user is cached but not written back to the table.
                    userInfo = gson.fromJson(json, UserInfo.class);
                }
            }
        }
        return userInfo;
    }

    /**
     * 获取当前登录用户，没有就是null
     */
    private UserInfo queryUser() {
        List<UserInfo> userInfos = userInfoDao.queryBuilder().build().list();
        // No ordering is applied, so with several rows the one returned is whichever the query
        // lists first.
        return userInfos.isEmpty() ? null : userInfos.get(0);
    }

    public void deleteAllUser() {
        // Clears the cached field too, so the next getUserInfo finds nothing and returns null.
        userInfo = null;
        userInfoDao.deleteAll();
        Public.getSp(MyApplication.getInstance().getApplicationContext()).remove("User");
    }

    /**
     * 保存单位信息
     */
    public void setOrgInfo(OrgInfo orgInfo) {
        // Same pattern as setUserInfo, except the JSON copy is written before the table row.
        deleteAllOrg();
        this.orgInfo = orgInfo;
        Gson gson = new Gson();
        Public.getSp(MyApplication.getInstance().getApplicationContext()).putString("Org", gson.toJson(this.orgInfo));
        orgInfoDao.insertOrReplace(this.orgInfo);
    }

    /**
     * 获取单位信息
     */
    public OrgInfo getOrgInfo() {
        // Looks up in the same order as getUserInfo: cached field, first table row, then the "Org"
        // JSON.
        if (orgInfo == null) {
            OrgInfo orgInfo1 = queryOrg();
            if (orgInfo1 != null) {
                orgInfo = orgInfo1;
            } else {
                Gson gson = new Gson();
                String json = Public.getSp(MyApplication.getInstance().getApplicationContext()).getString("Org", "");
                if (!TextUtils.isEmpty(json)) {
                    orgInfo = gson.fromJson(json, OrgInfo.class);
                }
            }
        }
        return orgInfo;

    }

    /**
     * 获取当前单位信息，没有就是null
     */
    private OrgInfo queryOrg() {
        List<OrgInfo> orgInfos = orgInfoDao.queryBuilder().build().list();
        return orgInfos.isEmpty() ? null : orgInfos.get(0);
    }

    public void deleteAllOrg() {
        orgInfo = null;
        orgInfoDao.deleteAll();
        Public.getSp(MyApplication.getInstance().getApplicationContext()).remove("Org");
    }

    /**
     * 插入搜索词条
     */
    public void setSearch(String conten) {
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.setSearchConten(conten);
        // insertOrReplace overwrites an entry with the same primary key instead of adding a second
        // one.
        searchInfoDao.insertOrReplace(searchInfo);
    }

    /**
     * 查询所有搜索词条
     */
    public List<SearchInfo> queryAllSearch() {
        List<SearchInfo> searchInfos = searchInfoDao.queryBuilder().orderAsc().build().list();
        return searchInfos;
    }

    /**
     * 查询指定关键字
     */
    public List<SearchInfo> querySearch(String key) {
        List<SearchInfo> list;
        // key must not be null; an empty key returns the whole history.
        if (key.isEmpty()) {
            list = searchInfoDao.queryBuilder().orderAsc().build().list();
        } else {
            // Matches entries containing key anywhere, e.g. "ab" matches "xaby"; a % or _ typed in
            // key acts as an SQL wildcard.
            list = searchInfoDao.queryBuilder().where(SearchInfoDao.Properties.SearchConten.like("%" + key + "%")).build().list();
        }
        return list;
    }

    /**
     * 清空搜索词条
     */
    public void deleteAllSearch() {
        searchInfoDao.deleteAll();
    }

    /**
     * 删除指定关键字
     */
    public void deleteSearch(String key) {
        // Deletes the row whose primary key equals key; nothing changes if none does.
        searchInfoDao.deleteByKey(key);
    }
}
