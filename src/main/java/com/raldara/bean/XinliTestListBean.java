/*
 * Holds one list item as seven string fields, an end time kept as text among them, read through
 * getters only; nothing in this class fills or changes them.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (EnterpriseTestListActivity, EnterpriseTestListAdapter).
 */
public class XinliTestListBean {

    private String coverImg;
    private String endTime;
    private String id;
    private String nickName;
    private String sclId;
    private String summary;
    /**
     * An untyped string; this class gives it no format or meaning.
     */
    private String value;

    public String getCoverImg() {
        return coverImg;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSclId() {
        return sclId;
    }

    public String getSummary() {
        return summary;
    }

    public String getValue() {
        return value;
    }
}
