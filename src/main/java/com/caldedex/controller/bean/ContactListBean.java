package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /school/member/lists: the members of a class.
 */
public class ContactListBean extends BaseBean implements Serializable {

    public ArrayList<ContactsBean> data;
}
