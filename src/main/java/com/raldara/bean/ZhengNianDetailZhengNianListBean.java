/*
 * Wraps a list reply and a success flag. Each DataEntity is one item (url, duration text, title,
 * flags) that can be passed between Android components through a Parcel. writeToParcel and the
 * Parcel constructor must handle the seven fields in the same order and with matching methods, or
 * values land in the wrong fields. downloadState and checkFlag are the only fields with setters,
 * so callers change them after loading.
 */
package com.raldara.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MoreDownloadZhengNianActivity, PlayZhengNianActivity, ZhengNianDetailActivity).
 */
public class ZhengNianDetailZhengNianListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity implements Parcelable {

        private int downloadState;
        private String during;
        private Boolean extFree;
        private String fmUrl;
        private String id;
        private String title;
        private Boolean checkFlag;

        /**
         * The no-argument constructor stays alongside the Parcel one so the class can still be
         * built empty.
         */
        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            downloadState = in.readInt();
            during = in.readString();
            // readValue pairs with writeValue and brings a null Boolean back as null, which a
            // primitive read could not do for these boxed fields.
            extFree = (Boolean) in.readValue(Boolean.class.getClassLoader());
            fmUrl = in.readString();
            id = in.readString();
            title = in.readString();
            checkFlag = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * CREATOR is the static field Android looks up to rebuild a DataEntity from a Parcel;
         * newArray supplies typed arrays when lists of them are unparcelled.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel carries no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must mirror the constructor's read order: downloadState, during,
            // extFree, fmUrl, id, title, checkFlag.
            dest.writeInt(downloadState);
            dest.writeString(during);
            dest.writeValue(extFree);
            dest.writeString(fmUrl);
            dest.writeString(id);
            dest.writeString(title);
            dest.writeValue(checkFlag);
        }

        public int getDownloadState() {
            return downloadState;
        }

        public void setDownloadState(int downloadState) {
            this.downloadState = downloadState;
        }

        public String getDuring() {
            return during;
        }

        public Boolean getExtFree() {
            return extFree;
        }

        public String getFmUrl() {
            return fmUrl;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the boxed value, which can be null; unboxing it directly in a condition would
         * throw NullPointerException.
         */
        public Boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(Boolean checkFlag) {
            this.checkFlag = checkFlag;
        }
    }
}
