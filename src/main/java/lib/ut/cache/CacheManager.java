/*
 * Keeps one shared database session for Record rows and converts each Record's Demand to and from
 * the JSON stored in its title column. getInstance creates the instance lazily from the current
 * app context, opening the database file named by DB_NAME. insert and update2 serialize the Demand
 * before writing, and loadByKey parses it back after reading. When SharedNotifier notifies this
 * observer, update closes the helper and clears the instance, so the next getInstance call opens a
 * new connection.
 */
package lib.ut.cache;

import android.content.Context;

import java.util.List;
import java.util.Observable;

import org.json.JSONException;

import lib.ut.model.DaoMaster;
import lib.ut.model.DaoSession;
import lib.ut.model.Demand;
import lib.ut.model.Record;
import lib.ut.model.SrDao;
import lib.base.AppEx;
import lib.ys.inst.SharedNotifier;
import lib.ys.observer.Observer;
import lib.ys.util.StringUtils;

public class CacheManager implements Observer {
    public static final String DB_NAME = "iutou.db";
    private static CacheManager instance;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private CacheManager(Context context) {
        helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();

        // Registration happens once per instance; publish() drops every observer after notifying,
        // so only the current instance is registered.
        SharedNotifier.getInstance().addObserver(this);
    }

    /**
     * The static synchronized method locks CacheManager.class, the same monitor update takes, so
     * creating the instance and clearing it never interleave.
     */
    public synchronized static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(AppEx.getCurrentContext());
                }
            }
        }

        return instance;
    }

    public void insert(Record record) {
        // The Demand must be set before the call; its JSON replaces whatever the title held.
        record.setTitle(record.getDemand().toJson());
        daoSession.getSrDao().insert(record);
    }

    public List<Record> loadByKey(String key) {
        // Rows match when Uid equals key, and they come back oldest Timestamp first.
        List<Record> records = daoSession.getSrDao().queryBuilder().where(SrDao.Properties.Uid.eq(key)).orderAsc(SrDao.Properties.Timestamp).build().list();
        if (records != null) {
            for (Record record : records) {
                // Rows whose title StringUtils.isNotEmpty rejects are skipped and get no parsed
                // Demand.
                if (!StringUtils.isNotEmpty(record.getTitle())) continue;

                Demand demand = new Demand();
                try {
                    demand.loadJson(record.getTitle());
                } catch (JSONException e) {
                    // content that is not JSON leaves the Demand empty
                }

                record.setDemand(demand);
            }
        }
        return records;
    }

    /**
     * Same conversion as insert, but writes over the existing row instead of adding one.
     */
    public void update2(Record record) {
        record.setTitle(record.getDemand().toJson());
        daoSession.getSrDao().update(record);
    }

    // Drop the cached instance so the next call opens a fresh session
    @Override
    public void update(Observable o, Object arg) {
        synchronized (CacheManager.class) {
            if (instance != null) {
                instance.helper.close();
                instance = null;
            }
        }
    }
}
