/*
 * Adds a city id and name to SortModel and is Serializable.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;

public class CityBean extends SortModel implements Serializable {
    public String id; //城市id
    public String name; //城市名称
}
