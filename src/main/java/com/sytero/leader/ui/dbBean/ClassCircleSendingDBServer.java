/*
 * Static helpers that reach the greenDAO DAO for ClassCircleSendingDBBean through
 * IShuidiApplication.getDaoInstant() to insert, delete, update, query or clear its rows. Each call
 * fetches the session again, so the application's DAO session must be set up before any of these
 * helpers run.
 */
package com.sytero.leader.ui.dbBean;

import com.sytero.leader.ui.IShuidiApplication;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public abstract class ClassCircleSendingDBServer {


    /**
     * 添加数据
     */
    public static void insert(ClassCircleSendingDBBean bean) {
        // insertInTx wraps the single insert in its own database transaction.
        IShuidiApplication.getDaoInstant().getClassCircleSendingDBBeanDao().insertInTx(bean);
    }

    /**
     * 删除数据
     */
    public static void delete(ClassCircleSendingDBBean bean) {
        IShuidiApplication.getDaoInstant().getClassCircleSendingDBBeanDao().delete(bean);
    }

    /**
     * 更新数据
     */
    public static void update(ClassCircleSendingDBBean bean) {
        IShuidiApplication.getDaoInstant().getClassCircleSendingDBBeanDao().update(bean);
    }

    //查询
    public static List<ClassCircleSendingDBBean> queryListByLocalId(String userId,String localId){
        QueryBuilder<ClassCircleSendingDBBean> queryBuilder=IShuidiApplication.getDaoInstant().getClassCircleSendingDBBeanDao().queryBuilder();
        // greenDAO joins the two conditions with AND, so a row matches only when both user id and
        // local id are equal; no match gives an empty list.
        queryBuilder.where(ClassCircleSendingDBBeanDao.Properties.UserId.eq(userId),ClassCircleSendingDBBeanDao.Properties.LocalId.eq(localId));
        return queryBuilder.list();
    }

    /**
     * 全部删除数据
     */
    public static void deleteAll() {
        // Removes every row of this table, for all users.
        IShuidiApplication.getDaoInstant().getClassCircleSendingDBBeanDao().deleteAll();
    }
}
