package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MatchConsultantActivity).
 */
public class MatchConsultantQuestionBean {

    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
