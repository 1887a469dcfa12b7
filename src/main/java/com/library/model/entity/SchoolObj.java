/*
 * Holds a school's id and name together with its city, area and province names, all as strings set
 * only through the setters.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class SchoolObj implements Serializable {
    private String schoolId;
    private String schoolName;
    /**
     * The three place names are stored independently. Nothing checks that the city lies in the
     * area or province given, so mismatched values are kept as passed.
     */
    private String cityName;
    private String areaName;
    private String provinceName;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
