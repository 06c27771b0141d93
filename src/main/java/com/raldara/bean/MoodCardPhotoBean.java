package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MakeMoodCarActivity, MoodCardGridviewAdapter).
 */
public class MoodCardPhotoBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
