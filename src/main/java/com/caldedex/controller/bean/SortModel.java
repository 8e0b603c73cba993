package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Supertype of the beans shown in an A–Z indexed list (CityBean, ContactsBean): sortLetters is the
 * letter the item is filed under.
 */
public class SortModel implements Serializable {

    public String sortLetters;
}
