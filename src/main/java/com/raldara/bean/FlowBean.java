package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (FlowAdapter2, MyMessageAdeptTagActivity).
 */
public class FlowBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
