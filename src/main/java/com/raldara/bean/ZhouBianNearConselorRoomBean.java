/*
 * Carries a list of rooms with a success flag. Each DataEntity gives id, name, image and distance
 * as text.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ConselorRoomListActivity, ConsultFragment).
 */
public class ZhouBianNearConselorRoomBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String distance;
        private String id;
        private String name;
        private String roomImg;
        /**
         * userBind and userFull are public Strings with no getters, so they are read as fields.
         * They are text, not booleans.
         */
        public String userBind;
        public String userFull;

        public String getDistance() {
            return distance;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRoomImg() {
            return roomImg;
        }
    }
}
