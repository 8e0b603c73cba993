/*
 * Maps ClassCircleSendingDBBean to its SQLite table. The same five-column order runs through
 * Properties, createTable, the 1-based bindValues slots and the 0-based readEntity offsets, so a
 * field change must touch all of them. Unlike the page cache table, every column except the key is
 * nullable TEXT. Each null field is written as SQL NULL and read back as Java null.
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
 * DAO for table "CLASS_CIRCLE_SENDING_DBBEAN", in the form greenDAO generates for ClassCircleSendingDBBean.
 */
public class ClassCircleSendingDBBeanDao extends AbstractDao<ClassCircleSendingDBBean, Long> {

    public static final String TABLENAME = "CLASS_CIRCLE_SENDING_DBBEAN";

    /**
     * Properties of entity ClassCircleSendingDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position used as the cursor offset. Here
         * userId is column 2 and localId column 3, unlike the column order of
         * ClassCircleDBBeanDao.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, String.class, "classId", false, "CLASS_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property LocalId = new Property(3, String.class, "localId", false, "LOCAL_ID");
        public final static Property CacheData = new Property(4, String.class, "cacheData", false, "CACHE_DATA");
    }

    public ClassCircleSendingDBBeanDao(DaoConfig config) {
        super(config);
    }

    public ClassCircleSendingDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation is skipped when the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_CIRCLE_SENDING_DBBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CLASS_ID\" TEXT," + // 1: classId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"LOCAL_ID\" TEXT," + // 3: localId
                "\"CACHE_DATA\" TEXT);"); // 4: cacheData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_CIRCLE_SENDING_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassCircleSendingDBBean entity) {
        // Clearing first ensures a null field ends up NULL instead of reusing a value bound for an
        // earlier entity.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so SQLite chooses the AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        // localId goes to slot 4, the fourth column in the CREATE TABLE order.
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(4, localId);
        }

        String cacheData = entity.getCacheData();
        if (cacheData != null) {
            stmt.bindString(5, cacheData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassCircleSendingDBBean entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must stay
        // identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(4, localId);
        }

        String cacheData = entity.getCacheData();
        if (cacheData != null) {
            stmt.bindString(5, cacheData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassCircleSendingDBBean readEntity(Cursor cursor, int offset) {
        // Every column is nullable here, so each is checked with isNull before it is read.
        ClassCircleSendingDBBean entity = new ClassCircleSendingDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // cacheData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassCircleSendingDBBean entity, int offset) {
        // Refills an existing object from the cursor instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCacheData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassCircleSendingDBBean entity, long rowId) {
        // The generated row id is written back so later update or delete calls on this object
        // target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassCircleSendingDBBean entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassCircleSendingDBBean entity) {
        // A non-null id is read as the entity already having a row key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true permits update() on entities of this type.
        return true;
    }

}
