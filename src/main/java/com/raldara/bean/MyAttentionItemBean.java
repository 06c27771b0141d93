package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MyAttentionListActivity, MyAttentionListAdapter, MyFansListActivity).
 */
public class MyAttentionItemBean {

    private String headUrl;
    private String id;
    private String jobName;
    private String name;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    public String getName() {
        return name;
    }
}
