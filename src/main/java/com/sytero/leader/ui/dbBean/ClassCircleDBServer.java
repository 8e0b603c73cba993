package com.sytero.leader.ui.dbBean;

import com.sytero.leader.ui.IShuidiApplication;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Static helpers over the class-circle cache DAO, fetched from the application-wide session on
 * every call.
 */
public abstract class ClassCircleDBServer {

    /**
     * 添加数据
     */
    public static void insert(ClassCircleDBBean bean) {
        IShuidiApplication.getDaoInstant().getClassCircleDBBeanDao().insertInTx(bean);
    }

    /**
     * 删除数据
     */
    public static void delete(ClassCircleDBBean bean) {
        IShuidiApplication.getDaoInstant().getClassCircleDBBeanDao().delete(bean);
    }

    /**
     * 更新数据
     */
    public static void update(ClassCircleDBBean bean) {
        IShuidiApplication.getDaoInstant().getClassCircleDBBeanDao().update(bean);
    }

    /**
     * 查询: the cached rows of this user for this class and type.
     */
    public static List<ClassCircleDBBean> queryListByLessonId(String userId, String classId, int type) {
        QueryBuilder<ClassCircleDBBean> queryBuilder = IShuidiApplication.getDaoInstant().getClassCircleDBBeanDao().queryBuilder();
        queryBuilder.where(ClassCircleDBBeanDao.Properties.UserId.eq(userId),
                ClassCircleDBBeanDao.Properties.ClassId.eq(classId),
                ClassCircleDBBeanDao.Properties.Type.eq(type));
        return queryBuilder.list();
    }

    /**
     * 全部删除数据
     */
    public static void deleteAll() {
        IShuidiApplication.getDaoInstant().getClassCircleDBBeanDao().deleteAll();
    }
}
