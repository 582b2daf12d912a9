/*
 * Holds one DAO per entity for a single session over the shared database. The constructor clones
 * each DAO's config from the master's map, gives the clone an identity scope of the requested
 * type, builds the DAO on it, and registers the DAO under its entity class so AbstractDaoSession's
 * generic calls can find it. clear() empties every entity cache without touching the database.
 */
package xin.app.zxjy.dao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.dao.entity.QuestionInfo;
import xin.app.zxjy.dao.entity.SearchInfo;
import xin.app.zxjy.dao.entity.UserInfo;
import xin.app.zxjy.dao.entity.VideoInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; each owns this session's identity-scope cache.
     */
    private final DaoConfig orgInfoDaoConfig;
    private final DaoConfig searchInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig videoInfoDaoConfig;
    private final DaoConfig questionInfoDaoConfig;

    private final OrgInfoDao orgInfoDao;
    private final SearchInfoDao searchInfoDao;
    private final UserInfoDao userInfoDao;
    private final VideoInfoDao videoInfoDao;
    private final QuestionInfoDao questionInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the master's shared config, so two
        // sessions never share a cache. With Session scope, loading the same key twice here
        // returns the same object.
        orgInfoDaoConfig = daoConfigMap.get(OrgInfoDao.class).clone();
        orgInfoDaoConfig.initIdentityScope(type);

        searchInfoDaoConfig = daoConfigMap.get(SearchInfoDao.class).clone();
        searchInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        videoInfoDaoConfig = daoConfigMap.get(VideoInfoDao.class).clone();
        videoInfoDaoConfig.initIdentityScope(type);

        questionInfoDaoConfig = daoConfigMap.get(QuestionInfoDao.class).clone();
        questionInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs are initialized, because each one reads its
        // config, including the identity scope, when it is created.
        orgInfoDao = new OrgInfoDao(orgInfoDaoConfig, this);
        searchInfoDao = new SearchInfoDao(searchInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        videoInfoDao = new VideoInfoDao(videoInfoDaoConfig, this);
        questionInfoDao = new QuestionInfoDao(questionInfoDaoConfig, this);

        // Maps entity classes to DAOs, so insert or load calls made on the session by entity class
        // reach the right table.
        registerDao(OrgInfo.class, orgInfoDao);
        registerDao(SearchInfo.class, searchInfoDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(VideoInfo.class, videoInfoDao);
        registerDao(QuestionInfo.class, questionInfoDao);
    }
    
    /**
     * Only cached objects are dropped; later loads read fresh rows from the database.
     */
    public void clear() {
        orgInfoDaoConfig.clearIdentityScope();
        searchInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        videoInfoDaoConfig.clearIdentityScope();
        questionInfoDaoConfig.clearIdentityScope();
    }

    public OrgInfoDao getOrgInfoDao() {
        return orgInfoDao;
    }

    public SearchInfoDao getSearchInfoDao() {
        return searchInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public VideoInfoDao getVideoInfoDao() {
        return videoInfoDao;
    }

    public QuestionInfoDao getQuestionInfoDao() {
        return questionInfoDao;
    }

}
