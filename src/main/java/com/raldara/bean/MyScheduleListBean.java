package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (PhoneFragment, VideoFragment).
 */
public class MyScheduleListBean {

    private List<Integer> dataList;

    public List<Integer> getDataList() {
        return dataList;
    }
}
