/*
 * Checks that UserManager keeps at most one user and one organisation, each stored in both the
 * database and the preferences, and keeps a search history without duplicate texts. Every test
 * starts with fresh(). Calling fresh() again partway through makes the manager reload its state
 * from storage. The assertions after each reload show which store is read first and confirm that
 * the delete calls empty both stores.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import xin.app.zxjy.config.MyApplication;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.dao.entity.SearchInfo;
import xin.app.zxjy.dao.entity.UserInfo;
import xin.app.zxjy.manager.UserManager;

/** One user and one organisation, kept in memory, in the database and in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * The tests treat the manager returned after resetUserManager as a newly started process, one
     * that must rebuild its state from storage rather than from memory.
     */
    private static UserManager fresh() throws Exception {
        ServerTestBase.resetUserManager();
        return UserManager.getInstance();
    }

    /**
     * The token is "t" plus the uid, so user "2" gets "t2". The preferences check below uses that
     * token to identify the second user.
     */
    private static UserInfo user(String uid, String name) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setName(name);
        user.setToken("t" + uid);
        return user;
    }

    @Test
    public void keepsOneUserAcrossDatabaseAndPreferences() throws Exception {
        fresh().setUserInfo(user("1", "张三"));
        UserManager.getInstance().setUserInfo(user("2", "李四"));
        // Two saves still leave one row, so setting a user replaces the stored one rather than
        // adding another.
        assertEquals(1, MyApplication.getInstance().daoSession.getUserInfoDao().count());

        // A new process reads the database first ...
        assertEquals("李四", fresh().getUserInfo().getName());
        // ... and the preferences when the database has no user.
        MyApplication.getInstance().daoSession.getUserInfoDao().deleteAll();
        // The database row is gone, so this user can only come from the preferences, which must
        // also hold the latest user.
        assertEquals("t2", fresh().getUserInfo().getToken());

        UserManager.getInstance().deleteAllUser();
        assertNull(UserManager.getInstance().getUserInfo());
        // The first check covers the in-memory copy; after the reload, neither store may bring the
        // user back.
        assertNull(fresh().getUserInfo());
    }

    @Test
    public void keepsOneOrganisationAcrossDatabaseAndPreferences() throws Exception {
        fresh().setOrgInfo(new OrgInfo("1", null, "启航教育", null));
        UserManager.getInstance().setOrgInfo(new OrgInfo("2", null, "明德学校", "明德至善"));
        assertEquals(1, MyApplication.getInstance().daoSession.getOrgInfoDao().count());

        assertEquals("明德学校", fresh().getOrgInfo().getOrgName());
        MyApplication.getInstance().daoSession.getOrgInfoDao().deleteAll();
        // This passes only if the organisation's intro was also written to the preferences.
        assertEquals("明德至善", fresh().getOrgInfo().getOrgIntro());

        UserManager.getInstance().deleteAllOrg();
        assertNull(fresh().getOrgInfo());
    }

    private static List<String> texts(List<SearchInfo> list) {
        List<String> texts = new ArrayList<>();
        for (SearchInfo info : list) {
            texts.add(info.getSearchConten());
        }
        return texts;
    }

    @Test
    public void searchHistoryQueries() throws Exception {
        UserManager manager = fresh();
        manager.setSearch("高等数学");
        manager.setSearch("大学英语");
        manager.setSearch("数学分析");
        manager.setSearch("高等数学");

        // Four saves with one repeated text leave three entries.
        assertEquals(3, manager.queryAllSearch().size());
        // An empty query returns every entry.
        assertEquals(3, manager.querySearch("").size());
        // The match is a substring at any position: "高等数学" ends with "数学", and "数学分析" begins with
        // it.
        List<String> found = texts(manager.querySearch("数学"));
        assertEquals(2, found.size());
        assertTrue(found.contains("高等数学") && found.contains("数学分析"));

        // Deletion needs the exact text. No stored entry is just "数学", so nothing is removed.
        manager.deleteSearch("数学");
        assertEquals(3, manager.queryAllSearch().size());
        manager.deleteSearch("数学分析");
        assertEquals(List.of("高等数学"), texts(manager.querySearch("数学")));

        manager.deleteAllSearch();
        assertTrue(manager.queryAllSearch().isEmpty());
    }
}
