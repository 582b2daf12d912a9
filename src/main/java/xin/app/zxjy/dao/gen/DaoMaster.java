/*
 * Sets up the greenDAO schema at version 1 for five entity tables and hands out sessions over one
 * database. The constructor registers each DAO class, which fills daoConfigMap, and every
 * DaoSession then clones its configs from that map. OpenHelper creates all tables when a new
 * database file is opened. DevOpenHelper handles a version change by dropping every table and
 * recreating it, which discards all stored rows. newDevSession chains helper, master and session
 * in one call.
 */
package xin.app.zxjy.dao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helper; raising it makes an existing database run
     * onUpgrade, which in DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        OrgInfoDao.createTable(db, ifNotExists);
        SearchInfoDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        VideoInfoDao.createTable(db, ifNotExists);
        QuestionInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        OrgInfoDao.dropTable(db, ifExists);
        SearchInfoDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        VideoInfoDao.dropTable(db, ifExists);
        QuestionInfoDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate the first time.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO used by DaoSession must be registered here: DaoSession calls get(...).clone() on
     * the map, and a missing entry would be null there.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(OrgInfoDao.class);
        registerDaoClass(SearchInfoDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(VideoInfoDao.class);
        registerDaoClass(QuestionInfoDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session; all sessions share db and daoConfigMap
        // but clone their own configs.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Called only for a new database, so plain CREATE TABLE is used and fails if a table
            // already exists.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped before onCreate, because its CREATE TABLE without IF NOT EXISTS
            // would collide with tables that still exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
