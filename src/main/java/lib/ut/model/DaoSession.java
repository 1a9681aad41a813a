/*
 * Wraps one database connection with a SrDao whose config is cloned from the master's map, so each
 * session keeps its own identity scope of the type the caller chose. Record entities are routed to
 * that DAO.
 */
package lib.ut.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final SrDao srDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        daoConfig = daoConfigMap.get(SrDao.class).clone();
        daoConfig.initIdentityScope(type);

        srDao = new SrDao(daoConfig, this);

        registerDao(Record.class, srDao);
    }

    public void clear() {
        // Empties only this session's entity cache; the database is left untouched.
        daoConfig.clearIdentityScope();
    }

    public SrDao getSrDao() {
        return srDao;
    }

}
