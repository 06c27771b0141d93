/*
 * Models a reply holding a success flag and a list of course items. Each item can be packed into
 * an Android Parcel and rebuilt from one. writeToParcel writes the sixteen fields in a fixed
 * order, and the Parcel constructor reads them back in that same order, so the two must be changed
 * together. Only downloadState and checkFlag have setters; the public fields are set directly and
 * the rest are only read.
 */
package com.raldara.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (FmDetailActivity, MoreDownloadOnlineCourseActivity, MusicBindService, ...).
 */
public class OnlineCourseVideoListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity implements Parcelable {

        private String cUrl;
        private String content;
        private int downloadState;
        private String during;
        private String id;
        private String imgUrl;
        private String sourceId;
        private String title;
        private Boolean checkFlag;
        private Boolean extFree;
        public String courseProgress;
        public String studyComplete;
        public String type;
        public String unlock;
        public long unlockingTime;
        public String userSign;

        /**
         * Leaves text and Boolean fields null, and downloadState and unlockingTime at 0.
         */
        public DataEntity() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. If a field were added
         * between id and imgUrl on one side only, every later value would shift into the wrong
         * field.
         */
        protected DataEntity(Parcel in) {
            cUrl = in.readString();
            content = in.readString();
            downloadState = in.readInt();
            during = in.readString();
            id = in.readString();
            imgUrl = in.readString();
            sourceId = in.readString();
            title = in.readString();
            // readValue matches writeValue, which keeps a null Boolean as null after the round
            // trip.
            checkFlag = (Boolean) in.readValue(Boolean.class.getClassLoader());
            extFree = (Boolean) in.readValue(Boolean.class.getClassLoader());
            courseProgress = in.readString();
            studyComplete = in.readString();
            type = in.readString();
            unlock = in.readString();
            unlockingTime = in.readLong();
            userSign = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR field. createFromParcel delegates to the Parcel
         * constructor.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                // Returns an array of the given size with every slot null.
                return new DataEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the item holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cUrl);
            dest.writeString(content);
            dest.writeInt(downloadState);
            dest.writeString(during);
            dest.writeString(id);
            dest.writeString(imgUrl);
            dest.writeString(sourceId);
            dest.writeString(title);
            dest.writeValue(checkFlag);
            dest.writeValue(extFree);
            dest.writeString(courseProgress);
            dest.writeString(studyComplete);
            dest.writeString(type);
            dest.writeString(unlock);
            dest.writeLong(unlockingTime);
            dest.writeString(userSign);
        }

        public String getCUrl() {
            return cUrl;
        }

        public String getContent() {
            return content;
        }

        public int getDownloadState() {
            return downloadState;
        }

        /**
         * Together with checkFlag, this is one of the two fields callers can change through a
         * setter. It is also written to the Parcel, so a changed state carries over.
         */
        public void setDownloadState(int downloadState) {
            this.downloadState = downloadState;
        }

        public String getDuring() {
            return during;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getTitle() {
            return title;
        }

        public Boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(Boolean checkFlag) {
            this.checkFlag = checkFlag;
        }

        public Boolean isExtFree() {
            return extFree;
        }
    }
}
