/*
 * Bundles a school's address for sending. The four values are fixed at construction because there
 * are no setters, and the field names become the JSON keys.
 */
package com.caldedex.controller.bean;

/**
 * The school_address field of /api/school/edit, sent as JSON:
 * {"school_adr","province","city","area"} (region names, school_adr the detail).
 */
public class SchoolAddressBean {
    private String school_adr;
    private String province;
    private String city;
    private String area;

    /**
     * Takes the detail address first, then the province, city and area names; swapping arguments
     * would send values under the wrong keys.
     */
    public SchoolAddressBean(String school_adr, String province, String city, String area) {
        this.school_adr = school_adr;
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public String getSchool_adr() {
        return school_adr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
