/*
 * Maps MessageBean objects to rows of the SQLite table MESSAGE_BEAN through greenDAO's
 * AbstractDao, keyed by the Long defaultId held in the _id column. Properties fixes each column's
 * ordinal, Java type and name; createTable and dropTable manage the schema, bindValues writes an
 * entity into statement slot ordinal + 1, and readEntity reads column offset + ordinal back into
 * an entity. After an insert, updateKeyAfterInsert copies the new row id into defaultId. Null
 * fields become SQL NULL and come back as null, while un_read is a NOT NULL int that is written
 * and read without a null check.
 */
package com.valvovik.android.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_BEAN".
*/
public class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor column read at offset + ordinal, and bindValues fills slot
         * ordinal + 1. Only DefaultId is the primary key.
         */
        public final static Property DefaultId = new Property(0, Long.class, "defaultId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Add_time = new Property(4, String.class, "add_time", false, "ADD_TIME");
        /**
         * An int rather than an Integer, matching the NOT NULL column, so it has no null case on
         * write or read.
         */
        public final static Property Un_read = new Property(5, int.class, "un_read", false, "UN_READ");
        public final static Property Banner_url = new Property(6, String.class, "banner_url", false, "BANNER_URL");
        public final static Property Summary = new Property(7, String.class, "summary", false, "SUMMARY");
        public final static Property Extend_type = new Property(8, String.class, "extend_type", false, "EXTEND_TYPE");
        public final static Property Extend = new Property(9, String.class, "extend", false, "EXTEND");
        public final static Property Greendao_user_id = new Property(10, String.class, "greendao_user_id", false, "GREENDAO_USER_ID");
        /**
         * Stored as an INTEGER of epoch milliseconds: Date.getTime on write, new Date(long) on
         * read.
         */
        public final static Property Greendao_create_time = new Property(11, Date.class, "greendao_create_time", false, "GREENDAO_CREATE_TIME");
    };


    /**
     * Takes no DaoSession; the second constructor also hands the owning session to AbstractDao.
     */
    public MessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as it is instead of making the statement
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay in step with the Property ordinals, the bindValues slots and
        // the readEntity offsets; _id as INTEGER PRIMARY KEY AUTOINCREMENT is SQLite's row id,
        // which is the value updateKeyAfterInsert receives.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: defaultId
                "\"ID\" TEXT," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"ADD_TIME\" TEXT," + // 4: add_time
                "\"UN_READ\" INTEGER NOT NULL ," + // 5: un_read
                "\"BANNER_URL\" TEXT," + // 6: banner_url
                "\"SUMMARY\" TEXT," + // 7: summary
                "\"EXTEND_TYPE\" TEXT," + // 8: extend_type
                "\"EXTEND\" TEXT," + // 9: extend
                "\"GREENDAO_USER_ID\" TEXT," + // 10: greendao_user_id
                "\"GREENDAO_CREATE_TIME\" INTEGER);"); // 11: greendao_create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Clearing first resets every slot to NULL, so a null field skipped below is stored as
        // NULL rather than keeping a value from an earlier bind.
        stmt.clearBindings();
 
        Long defaultId = entity.getDefaultId();
        if (defaultId != null) {
            // A null defaultId leaves slot 1 NULL, so SQLite picks the row id on insert; for
            // example, a new entity given row 42 then gets defaultId 42 from updateKeyAfterInsert.
            stmt.bindLong(1, defaultId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        // The raw seconds; getAdd_time formats them and readEntity could not parse that back.
        String add_time = entity.add_time;
        if (add_time != null) {
            stmt.bindString(5, add_time);
        }
        // Bound without a check because the int can't be null and the column is NOT NULL.
        stmt.bindLong(6, entity.getUn_read());
 
        String banner_url = entity.getBanner_url();
        if (banner_url != null) {
            stmt.bindString(7, banner_url);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }
 
        String extend_type = entity.getExtend_type();
        if (extend_type != null) {
            stmt.bindString(9, extend_type);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(10, extend);
        }
 
        String greendao_user_id = entity.getGreendao_user_id();
        if (greendao_user_id != null) {
            stmt.bindString(11, greendao_user_id);
        }
 
        Date greendao_create_time = entity.getGreendao_create_time();
        if (greendao_create_time != null) {
            // Stored as milliseconds since the epoch, the form readEntity turns back into a Date.
            stmt.bindLong(12, greendao_create_time.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload. Both must change together when columns change.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        stmt.clearBindings();
 
        Long defaultId = entity.getDefaultId();
        if (defaultId != null) {
            stmt.bindLong(1, defaultId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        // The raw seconds; getAdd_time formats them and readEntity could not parse that back.
        String add_time = entity.add_time;
        if (add_time != null) {
            stmt.bindString(5, add_time);
        }
        stmt.bindLong(6, entity.getUn_read());
 
        String banner_url = entity.getBanner_url();
        if (banner_url != null) {
            stmt.bindString(7, banner_url);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }
 
        String extend_type = entity.getExtend_type();
        if (extend_type != null) {
            stmt.bindString(9, extend_type);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(10, extend);
        }
 
        String greendao_user_id = entity.getGreendao_user_id();
        if (greendao_user_id != null) {
            stmt.bindString(11, greendao_user_id);
        }
 
        Date greendao_create_time = entity.getGreendao_create_time();
        if (greendao_create_time != null) {
            stmt.bindLong(12, greendao_create_time.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of this entity's block is _id; offset lets the block sit inside a wider cursor,
        // so offset 12 reads column 12.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(MessageBean entity) {
        // Tolerates null: a null entity simply has no key.
        if(entity != null) {
            return entity.getDefaultId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageBean entity) {
        // Expects a non-null entity; true once defaultId is set, for example after
        // updateKeyAfterInsert.
        return entity.getDefaultId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Marks entities of this type as updatable rather than read-only for greenDAO.
        return true;
    }
    
    @Override
    public final Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        // Writes the SQLite row id into the entity, so hasKey now returns true and later updates
        // and deletes target this row.
        entity.setDefaultId(rowId);
        return rowId;
    }
    
    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset + 11, in the column order of
        // createTable; isNull checks turn SQL NULL into null, since getLong would yield 0. un_read
        // is read with getInt directly because its column is NOT NULL.
        MessageBean entity = new MessageBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // defaultId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // add_time
            cursor.getInt(offset + 5), // un_read
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // banner_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // summary
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extend_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extend
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // greendao_user_id
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)) // greendao_create_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        // Refills an existing entity from the same column layout, overwriting every field
        // including defaultId; the offsets must match the constructor-based readEntity.
        entity.setDefaultId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdd_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUn_read(cursor.getInt(offset + 5));
        entity.setBanner_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSummary(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtend_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtend(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGreendao_user_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Same millisecond-to-Date conversion as the constructor path; a NULL column sets the
        // field to null.
        entity.setGreendao_create_time(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
     }
    
}
