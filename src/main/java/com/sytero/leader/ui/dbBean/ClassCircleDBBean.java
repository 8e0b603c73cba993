/*
 * A greenDAO entity for one cached class-circle page. Its fields map one-to-one onto the columns
 * that ClassCircleDBBeanDao creates, binds and reads.
 */
package com.sytero.leader.ui.dbBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The cached first page of a class circle, one row per user, class and type: cacheData is the
 * ClassCircleMainListBean JSON of that page.
 */
@Entity
public class ClassCircleDBBean {

    /**
     * The id is null until the row is inserted; the DAO then writes the generated row id back
     * through setId.
     */
    @Id(autoincrement = true)
    private Long id;
    private String classId;
    /**
     * type is a primitive int, so its column is NOT NULL and an entity built with the no-arg
     * constructor has type 0.
     */
    private int type;
    private String userId;
    private String cacheData;

    /**
     * The DAO's readEntity calls this constructor with its parameters in column order, so the
     * parameter order and the column indexes must stay in step.
     */
    public ClassCircleDBBean(Long id, String classId, int type, String userId, String cacheData) {
        this.id = id;
        this.classId = classId;
        this.type = type;
        this.userId = userId;
        this.cacheData = cacheData;
    }

    public ClassCircleDBBean() {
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

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCacheData() {
        return this.cacheData;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }
}
