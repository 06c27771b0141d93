package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MakeMoodCarActivity).
 */
public class MoodCardTextBean {

    private String name;

    public String getName() {
        return name;
    }
}
