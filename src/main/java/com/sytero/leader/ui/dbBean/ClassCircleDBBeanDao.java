/*
 * Maps ClassCircleDBBean to a SQLite table. The Properties indexes, the CREATE TABLE column order,
 * the 1-based statement slots in bindValues and the 0-based cursor offsets in readEntity all
 * describe the same five columns in the same order. Adding or moving a field means changing every
 * one of them together. On insert the generated row id is written back to the entity, and that key
 * is what later update and delete calls use.
 */
package com.sytero.leader.ui.dbBean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASS_CIRCLE_DBBEAN", in the form greenDAO generates for ClassCircleDBBean.
 */
public class ClassCircleDBBeanDao extends AbstractDao<ClassCircleDBBean, Long> {

    public static final String TABLENAME = "CLASS_CIRCLE_DBBEAN";

    /**
     * Properties of entity ClassCircleDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position, and it matches the cursor offset
         * used in readEntity. The id is the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, String.class, "classId", false, "CLASS_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property CacheData = new Property(4, String.class, "cacheData", false, "CACHE_DATA");
    }

    public ClassCircleDBBeanDao(DaoConfig config) {
        super(config);
    }

    public ClassCircleDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_CIRCLE_DBBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CLASS_ID\" TEXT," + // 1: classId
                "\"TYPE\" INTEGER NOT NULL," + // 2: type
                "\"USER_ID\" TEXT," + // 3: userId
                "\"CACHE_DATA\" TEXT);"); // 4: cacheData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_CIRCLE_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassCircleDBBean entity) {
        // Clearing first means a null field leaves its slot NULL instead of keeping a value from
        // the previous entity bound to a reused statement.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so SQLite assigns the next AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }
        // type is always bound because an int cannot be null, matching the NOT NULL column.
        stmt.bindLong(3, entity.getType());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String cacheData = entity.getCacheData();
        if (cacheData != null) {
            stmt.bindString(5, cacheData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassCircleDBBean entity) {
        // Same bindings as the DatabaseStatement overload, for a raw android SQLiteStatement; the
        // two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }
        stmt.bindLong(3, entity.getType());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String cacheData = entity.getCacheData();
        if (cacheData != null) {
            stmt.bindString(5, cacheData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassCircleDBBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so SQL NULL becomes a Java null. type is read
        // directly because its column is NOT NULL.
        ClassCircleDBBean entity = new ClassCircleDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // cacheData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassCircleDBBean entity, int offset) {
        // Refreshes an existing instance in place, using the same column offsets as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCacheData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassCircleDBBean entity, long rowId) {
        // Storing the new row id in the entity lets later update or delete calls on the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassCircleDBBean entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassCircleDBBean entity) {
        // A non-null id is taken to mean the entity already has a row key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changed fields of loaded entities back with update.
        return true;
    }

}
