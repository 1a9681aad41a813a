/*
 * greenDAO data access object that stores Record entities in the SQLite table "ao", which has
 * eight columns keyed by _id. createTable and dropTable manage the schema, the two bindValues
 * overloads write an entity into a prepared statement, and readKey and the readEntity methods read
 * rows back from a cursor. Column order is shared by Properties, the CREATE statement, the bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal), so all four must change
 * together. After an insert the new row id becomes the entity's id.
 */
package lib.ut.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SrDao extends AbstractDao<Record, Long> {

    /**
     * createTable and dropTable spell this name literally, so a rename must be made in all three
     * places.
     */
    public static final String TABLENAME = "ao";
    /**
     * Session from the two-argument constructor, handed to each entity in attachEntity; it stays
     * null with the one-argument constructor.
     */
    private DaoSession daoSession;
    /**
     * Column metadata in ordinal order: each ordinal is the cursor offset from the row start and
     * the bind index minus one, and only Id is the primary key, mapped to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "content");
        public final static Property ServiceId = new Property(2, int.class, "serviceId", false, "service_id");
        public final static Property Offered = new Property(3, boolean.class, "offered", false, "offered");
        public final static Property Amount = new Property(4, String.class, "amount", false, "amount");
        public final static Property Uid = new Property(5, String.class, "uid", false, "uid");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "timestamp");
        public final static Property Read = new Property(7, boolean.class, "read", false, "read");
    }


    public SrDao(DaoConfig config) {
        super(config);
    }

    public SrDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement uses CREATE TABLE IF NOT EXISTS, so running it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ao\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"content\" TEXT," + // 1: content
                "\"service_id\" INTEGER NOT NULL ," + // 2: serviceId
                "\"offered\" INTEGER NOT NULL ," + // 3: offered
                "\"amount\" TEXT," + // 4: amount
                "\"uid\" TEXT," + // 5: uid
                "\"timestamp\" INTEGER NOT NULL ," + // 6: timestamp
                "\"read\" INTEGER NOT NULL );"); // 7: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ao\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Record entity) {
        // Clearing first means any nullable value skipped below is written as NULL, not a value
        // left over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the row id for the INTEGER PRIMARY KEY;
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getTitle();
        if (content != null) {
            stmt.bindString(2, content);
        }
        // Values go to columns by position: title to content, getCount to service_id, isRead to
        // offered, note to amount, url to uid, timestamp, and isDeleted to read, with booleans
        // stored as 1 or 0.
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.isRead() ? 1L: 0L);

        String amount = entity.getNote();
        if (amount != null) {
            stmt.bindString(5, amount);
        }
 
        String uid = entity.getUrl();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.isDeleted() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Record entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getTitle();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.isRead() ? 1L: 0L);
 
        String amount = entity.getNote();
        if (amount != null) {
            stmt.bindString(5, amount);
        }
 
        String uid = entity.getUrl();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.isDeleted() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 at the row's offset; NULL reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Record readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; nullable columns are checked with isNull, the NOT NULL
        // integers are read directly, and 0/1 flags become booleans through getShort != 0.
        Record entity = new Record( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.getInt(offset + 2), // serviceId
            cursor.getShort(offset + 3) != 0, // offered
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // amount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uid
            cursor.getLong(offset + 6), // timestamp
            cursor.getShort(offset + 7) != 0 // read
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Record entity, int offset) {
        // Refills an existing entity with the same column-to-setter mapping bindValues uses, e.g.
        // offset+3 to setRead and offset+7 to setDeleted.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setRead(cursor.getShort(offset + 3) != 0);
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setDeleted(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Record entity, long rowId) {
        // The SQLite row id becomes the entity id, so hasKey is true afterwards and updates reach
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Record entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Record entity) {
        // Unlike getKey this dereferences entity, so entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Record entity) {
        // Base attachment runs first, then the entity receives daoSession through attach.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

}
