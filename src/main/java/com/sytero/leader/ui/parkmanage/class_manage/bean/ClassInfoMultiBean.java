/*
 * Wraps one row of the class detail list as an item type constant plus an optional payload of type
 * T. The adapter picks the layout from getItemType and casts getT to whatever that type's row
 * expects.
 */
package com.sytero.leader.ui.parkmanage.class_manage.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassInfoMultiBean<T> implements MultiItemEntity {
    public static final int TYPE_HEAD_TEACHER = 1;
    public static final int TYPE_HEAD_STUDENT = 2;
    public static final int TYPE_HEAD_STUDENT_USE_XSD = 3;
    public static final int TYPE_HEAD_STUDENT_NOT_USE_XSD = 4;
    public static final int TYPE_ITEM_TEACHER = 5;
    public static final int TYPE_ITEM_STUDENT = 6;
    public static final int TYPE_ITEM_NO_TEACHERS = 7;
    public static final int TYPE_ITEM_NO_STUDENTS = 8;
    public static final int TYPE_EMPTY_USE_STUDENTS = 9;
    public static final int TYPE_EMPTY_UNUSE_STUDENTS=10;
    public static final int TYPE_TEACHER_INVITE=11;
    /**
     * Returned by getItemType. The adapter maps it to a layout, so it must be one of the constants
     * above.
     */
    private int itemType;
    private T t;

    /**
     * Leaves the payload null, so this is only for types whose rows never read getT.
     */
    public ClassInfoMultiBean(int type) {
        this.itemType = type;
    }

    public ClassInfoMultiBean(int type, T t) {
        this.itemType = type;
        this.t = t;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getT() {
        return t;
    }
}
