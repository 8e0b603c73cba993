/*
 * Adds a contact's identity and profile fields to SortModel; all of them are strings.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;

public class ContactsBean extends SortModel implements Serializable {

    public String user_id;
    public String name;
    public String phone;
    public String sex;
    public String head_img;
    public String birthday;
    public String user_type; //判断是老师还是家长
}
