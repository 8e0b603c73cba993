/*
 * A greenDAO entity for one class-circle post still waiting to be sent to one class. Its five
 * fields map one-to-one onto the columns of ClassCircleSendingDBBeanDao.
 */
package com.sytero.leader.ui.dbBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A class-circle post still being sent, one row per target class; all rows of one post share its
 * localId, and cacheData is the post's ClassCircleMainListBean.DataBean JSON.
 */
@Entity
public class ClassCircleSendingDBBean {

    /**
     * The id is null until insert; the DAO then stores the generated row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String classId;
    private String userId;
    /**
     * localId is the value shared by every row of the same post, so rows for one post across
     * several classes can be found together.
     */
    private String localId;
    private String cacheData;

    /**
     * The DAO's readEntity passes the columns in exactly this parameter order.
     */
    public ClassCircleSendingDBBean(Long id, String classId, String userId, String localId, String cacheData) {
        this.id = id;
        this.classId = classId;
        this.userId = userId;
        this.localId = localId;
        this.cacheData = cacheData;
    }

    public ClassCircleSendingDBBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocalId() {
        return this.localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getCacheData() {
        return this.cacheData;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }
}
