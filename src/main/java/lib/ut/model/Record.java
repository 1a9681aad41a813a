/*
 * Holds one saved favorite as a greenDAO entity that is also Serializable. It has plain fields
 * with getters and setters, plus transient links to a DaoSession and its SrDao that attach sets.
 * update, delete and refresh pass the entity to that SrDao and throw DaoException while it is
 * unattached. A Record built by hand or read back through Java serialization must therefore be
 * attached before these calls are used.
 */
package lib.ut.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * 收藏记录实体
 */
public class Record implements Serializable {

    /**
     * A fixed value stops Java from computing a UID, which would change with member edits and
     * reject earlier serialized copies.
     */
    public static final long serialVersionUID = 0L;

    private String title;

    private Demand demand;
    private String note;

    private Long id;

    private boolean read;

    /**
     * New Records start not deleted; FavoriteManager sets this flag instead of removing the
     * record.
     */
    private boolean deleted = false;

    private int count;
    private String url;
    private long timestamp;

    /** Used to resolve relations */
    private transient SrDao srDao;
    /** Used for active entity operations. */
    private transient DaoSession daoSession;

    /**
     * Sets every field except demand, which only setDemand assigns.
     */
    public Record(Long id, String title, int count, boolean read, String note, String url, long timestamp, boolean deleted) {
        this.id = id;
        this.title = title;
        this.count = count;
        this.read = read;
        this.note = note;
        this.url = url;
        this.timestamp = timestamp;
        this.deleted = deleted;
    }

    public Record() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Attaching null detaches: both links become null and the DAO calls throw again.
        srDao = daoSession != null ? daoSession.getSrDao() : null;
    }

    public void update() {
        if (srDao == null) throw new DaoException("Entity is detached from DAO context");
        srDao.update(this);
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public Demand getDemand() {
        return demand;
    }

    public Long getId() {
        return id;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void delete() {
        if (srDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        srDao.delete(this);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDemand(Demand demand) {
        this.demand = demand;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void refresh() {
        if (srDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        srDao.refresh(this);
    }
}
