package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (ShareDiaog, ShareImgDiaog, ShareTeamCreatActivity, ...).
 */
public class ShareImageBean {

    private int imageResId;
    private String name;

    public ShareImageBean(int imageResId, String name) {
        this.imageResId = imageResId;
        this.name = name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getName() {
        return name;
    }
}
