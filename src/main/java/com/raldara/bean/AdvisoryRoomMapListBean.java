/*
 * Describes one room: address, distance, id, lat and lng, name, opening time, price and image, all
 * as strings. It also holds the on-duty consultants and the room facilities as lists of other
 * beans. Distance and price must be parsed before any arithmetic.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (AdvisoryRoomMainActivity, AdvisoryRoomMapListAdapter, MyServiceRoomListActivity, ...).
 */
public class AdvisoryRoomMapListBean {

    private String address;
    private String distance;
    private String id;
    private String lat;
    private String lng;
    private String name;
    private String openingTime;
    private String price;
    private String roomImg;
    private List<OnDutyConsultantListBean> roomWatches;
    private List<MainRoomFacilitiesListBean> sRoomFacilities;
    /**
     * The only public field, and it has no getter; callers read or assign it directly.
     */
    public String userBind;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getPrice() {
        return price;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public List<OnDutyConsultantListBean> getRoomWatches() {
        return roomWatches;
    }

    /**
     * The getter keeps the field's lowercase s prefix, which gives the name getsRoomFacilities.
     */
    public List<MainRoomFacilitiesListBean> getsRoomFacilities() {
        return sRoomFacilities;
    }
}
