/*
 * Mutable holder of city and price strings, with a getter and a setter for each field, so callers
 * can build or edit entries themselves rather than only read them.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (ConsultFragment).
 */
public class SearchCityBean {

    private String cityCode;
    private String cityName;
    private String name;
    private String price;
    /**
     * A plain string with no format fixed by this class; setValue accepts any value, null
     * included.
     */
    private String value;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
