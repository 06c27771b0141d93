package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (SelectRoomListActivity).
 */
public class ConselorAddressBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String address;
        private String id;
        private String name;
        public String userFull;

        public String getAddress() {
            return address;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
