package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (AdvisoryTypeManagerActivity, AdvisoryTypeManagerAdapter, SetScheduleMethodActivity).
 */
public class AdvisoryTypeManagerBean {

    private String id;
    private String name;
    private String price;
    private String type;
    private String unit;
    private boolean visable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isVisable() {
        return visable;
    }
}
