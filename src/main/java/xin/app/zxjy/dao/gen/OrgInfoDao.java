/*
 * Maps OrgInfo objects to the ORG_INFO table, keyed by the string orgId instead of a generated row
 * id. The four columns keep one order everywhere: Property ordinals 0 to 3, statement bind indexes
 * 1 to 4, and cursor positions offset+0 to offset+3. bindValues writes an entity into an insert or
 * update statement, and readEntity builds or refreshes an entity from a cursor row. Adding or
 * moving a column means changing all of these together.
 */
package xin.app.zxjy.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xin.app.zxjy.dao.entity.OrgInfo;

/** 
 * DAO for table "ORG_INFO".
*/
public class OrgInfoDao extends AbstractDao<OrgInfo, String> {

    public static final String TABLENAME = "ORG_INFO";

    /**
     * Properties of entity OrgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and the boolean marks the primary key.
         */
        public final static Property OrgId = new Property(0, String.class, "orgId", true, "ORG_ID");
        public final static Property OrgLogoUrl = new Property(1, String.class, "orgLogoUrl", false, "ORG_LOGO_URL");
        public final static Property OrgName = new Property(2, String.class, "orgName", false, "ORG_NAME");
        public final static Property OrgIntro = new Property(3, String.class, "orgIntro", false, "ORG_INTRO");
    }


    public OrgInfoDao(DaoConfig config) {
        super(config);
    }
    
    public OrgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix lets callers run this on a database that may already hold the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // orgId is the primary key and must be non-null; orgName is the only other NOT NULL
        // column.
        db.execSQL("CREATE TABLE " + constraint + "\"ORG_INFO\" (" + //
                "\"ORG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orgId
                "\"ORG_LOGO_URL\" TEXT," + // 1: orgLogoUrl
                "\"ORG_NAME\" TEXT NOT NULL ," + // 2: orgName
                "\"ORG_INTRO\" TEXT);"); // 3: orgIntro
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgInfo entity) {
        // Clearing first makes a null field that is skipped below end up NULL, instead of keeping
        // the previous row's bound value.
        stmt.clearBindings();
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            // Bind indexes are 1-based, one above the Property ordinal.
            stmt.bindString(1, orgId);
        }
 
        String orgLogoUrl = entity.getOrgLogoUrl();
        if (orgLogoUrl != null) {
            stmt.bindString(2, orgLogoUrl);
        }
        // Bound with no null check because the column is NOT NULL, so every entity must have a
        // name before it is saved.
        stmt.bindString(3, entity.getOrgName());
 
        String orgIntro = entity.getOrgIntro();
        if (orgIntro != null) {
            stmt.bindString(4, orgIntro);
        }
    }

    /**
     * Same binding for the raw Android statement type; both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgInfo entity) {
        stmt.clearBindings();
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(1, orgId);
        }
 
        String orgLogoUrl = entity.getOrgLogoUrl();
        if (orgLogoUrl != null) {
            stmt.bindString(2, orgLogoUrl);
        }
        stmt.bindString(3, entity.getOrgName());
 
        String orgIntro = entity.getOrgIntro();
        if (orgIntro != null) {
            stmt.bindString(4, orgIntro);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset allows reading when this entity's columns start partway along a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OrgInfo readEntity(Cursor cursor, int offset) {
        // orgName is read without an isNull check because its column is NOT NULL.
        OrgInfo entity = new OrgInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orgLogoUrl
            cursor.getString(offset + 2), // orgName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // orgIntro
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrgInfo entity, int offset) {
        // Refreshes an existing instance in place, with the same column order and null handling as
        // the constructor path.
        entity.setOrgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrgLogoUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrgName(cursor.getString(offset + 2));
        entity.setOrgIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(OrgInfo entity, long rowId) {
        // The key is orgId itself, so rowId is ignored and orgId must be set before insert.
        return entity.getOrgId();
    }
    
    @Override
    public String getKey(OrgInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getOrgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrgInfo entity) {
        // Unlike getKey, this dereferences the entity and so needs a non-null argument.
        return entity.getOrgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on OrgInfo rows.
        return true;
    }
    
}
