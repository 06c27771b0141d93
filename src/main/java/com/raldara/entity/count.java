/*
 * Models a response envelope whose data part is one DataEntity of six String fields, mapped from
 * JSON with Gson. Gson reads and writes the fields directly, so field names, or the annotation
 * where one is present, decide which JSON keys fill them.
 */
package com.raldara.entity;

import com.google.gson.annotations.SerializedName;

public class count {

    private Object module;
    private String code;
    private String message;
    /**
     * Unlike the list in activities_of_city, data here is a single object. An absent data key
     * leaves null, so getData callers must null-check before reading fields.
     */
    private DataEntity data;
    private boolean success;

    public void setModule(Object module) {
        this.module = module;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getModule() {
        return module;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    public static class DataEntity {

        /**
         * All six fields are Strings, so Gson keeps a JSON number such as 3 as the text "3", and
         * it must be parsed before arithmetic.
         */
        private String cancel;
        /**
         * new is a Java keyword and cannot name a field, so this annotation maps the JSON key new
         * to newX for Gson, both when reading and when writing.
         */
        @SerializedName("new")
        private String newX;
        private String wait_team;
        private String wait_partake;
        private String down;
        private String refund;

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public void setNewX(String newX) {
            this.newX = newX;
        }

        public void setWait_team(String wait_team) {
            this.wait_team = wait_team;
        }

        public void setWait_partake(String wait_partake) {
            this.wait_partake = wait_partake;
        }

        public void setDown(String down) {
            this.down = down;
        }

        public void setRefund(String refund) {
            this.refund = refund;
        }

        public String getCancel() {
            return cancel;
        }

        public String getNewX() {
            return newX;
        }

        public String getWait_team() {
            return wait_team;
        }

        public String getWait_partake() {
            return wait_partake;
        }

        public String getDown() {
            return down;
        }

        public String getRefund() {
            return refund;
        }
    }
}
