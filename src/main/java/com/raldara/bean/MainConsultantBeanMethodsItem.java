package com.raldara.bean;

import java.io.Serializable;

/**
 * Data bean of the app, with the members that its callers use
 * (AdvisoryNewsActivity, ConsultantDetailsActivity, MainConsultantListAdapter).
 */
public class MainConsultantBeanMethodsItem implements Serializable {

    private String id;
    private String name;
    private double price;
    private String type;
    private String unit;
    private boolean visable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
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
