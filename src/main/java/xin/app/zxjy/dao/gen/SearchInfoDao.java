/*
 * Maps SearchInfo entities to the two-column SEARCH_INFO table through the hooks greenDAO's
 * AbstractDao calls. The searchConten text itself is the primary key, so the SQLite row id plays
 * no part in identifying an entity. A second plain insert with the same text violates the
 * primary-key constraint. bindValues and readEntity use the same column order as the Properties
 * ordinals and the CREATE TABLE statement.
 */
package xin.app.zxjy.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xin.app.zxjy.dao.entity.SearchInfo;

public class SearchInfoDao extends AbstractDao<SearchInfo, String> {

    public static final String TABLENAME = "SEARCH_INFO";

    /**
     * Properties of entity SearchInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * SearchConten is the primary key at column index 0. Type is an ordinary nullable column
         * at index 1.
         */
        public final static Property SearchConten = new Property(0, String.class, "searchConten", true, "SEARCH_CONTEN");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
    }


    public SearchInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SearchInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is TEXT PRIMARY KEY NOT NULL, while TYPE accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_INFO\" (" + //
                "\"SEARCH_CONTEN\" TEXT PRIMARY KEY NOT NULL ," + // 0: searchConten
                "\"TYPE\" TEXT);"); // 1: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchInfo entity) {
        // Clearing first makes any skipped null field bind as NULL. A null searchConten therefore
        // leaves parameter 1 NULL, which the NOT NULL key column rejects on insert.
        stmt.clearBindings();
 
        String searchConten = entity.getSearchConten();
        if (searchConten != null) {
            stmt.bindString(1, searchConten);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchInfo entity) {
        stmt.clearBindings();
 
        String searchConten = entity.getSearchConten();
        if (searchConten != null) {
            stmt.bindString(1, searchConten);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the key text from the first column of this entity's block, or null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order: key text first, then type.
        SearchInfo entity = new SearchInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // searchConten
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchInfo entity, int offset) {
        entity.setSearchConten(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SearchInfo entity, long rowId) {
        // The row id from the insert is ignored because the key is the text the entity already
        // holds, which is returned unchanged.
        return entity.getSearchConten();
    }
    
    @Override
    public String getKey(SearchInfo entity) {
        if(entity != null) {
            return entity.getSearchConten();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchInfo entity) {
        // Requires a non-null entity. It reports a key only when searchConten has been set.
        return entity.getSearchConten() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
