package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (RiQianActivity).
 */
public class ChartBean {

    public String color;
    public String label;
    public int value;

    public ChartBean(String label, int value, String color) {
        this.label = label;
        this.value = value;
        this.color = color;
    }
}
