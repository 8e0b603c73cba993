/*
 * Holds one greenDAO session with a DAO for each of two entity types, ClassCircleDBBean and
 * ClassCircleSendingDBBean. The constructor copies each DAO's config from the given map, gives the
 * copy an identity scope of the requested type, builds the DAO on it and registers it by entity
 * class. The getters then hand out those same DAO instances, and clear empties both identity
 * caches.
 */
package com.sytero.leader.ui.dbBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig classCircleDBBeanDaoConfig;
    private final DaoConfig classCircleSendingDBBeanDaoConfig;

    private final ClassCircleDBBeanDao classCircleDBBeanDao;
    private final ClassCircleSendingDBBeanDao classCircleSendingDBBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set here belongs to this session and not to
        // the shared map entry; a map without this DAO class would throw NullPointerException
        // here.
        classCircleDBBeanDaoConfig = daoConfigMap.get(ClassCircleDBBeanDao.class).clone();
        classCircleDBBeanDaoConfig.initIdentityScope(type);

        classCircleSendingDBBeanDaoConfig = daoConfigMap.get(ClassCircleSendingDBBeanDao.class).clone();
        classCircleSendingDBBeanDaoConfig.initIdentityScope(type);

        classCircleDBBeanDao = new ClassCircleDBBeanDao(classCircleDBBeanDaoConfig, this);
        classCircleSendingDBBeanDao = new ClassCircleSendingDBBeanDao(classCircleSendingDBBeanDaoConfig, this);

        // Registration lets the base session route entity-based calls, such as insert with an
        // entity, to the matching DAO.
        registerDao(ClassCircleDBBean.class, classCircleDBBeanDao);
        registerDao(ClassCircleSendingDBBean.class, classCircleSendingDBBeanDao);
    }
    
    /**
     * Drops the cached entity instances in both identity scopes, so later loads build fresh
     * objects from the database.
     */
    public void clear() {
        classCircleDBBeanDaoConfig.clearIdentityScope();
        classCircleSendingDBBeanDaoConfig.clearIdentityScope();
    }

    public ClassCircleDBBeanDao getClassCircleDBBeanDao() {
        return classCircleDBBeanDao;
    }

    public ClassCircleSendingDBBeanDao getClassCircleSendingDBBeanDao() {
        return classCircleSendingDBBeanDao;
    }

}
