/*
 * Holds a reply made of a success flag and a list of records. Each record has an image, name,
 * address, begin and end times as longs, an id and a status. Both classes are Serializable, so the
 * reply or a single record can travel through Java serialization, such as Intent extras.
 */
package com.raldara.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ActiveBaoMinManager, I_posted_the_eventActivity).
 */
public class ActiveBaoMinManagerDeatilBean implements Serializable {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The nested class must stay Serializable too; otherwise serializing the outer reply with a
     * non-empty list throws NotSerializableException.
     */
    public static class DataEntity implements Serializable {

        private String activeImg1;
        private String activeName;
        private String address;
        private long beginTime;
        private long endTime;
        private String id;
        private String status;

        public String getActiveImg1() {
            return activeImg1;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getAddress() {
            return address;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
