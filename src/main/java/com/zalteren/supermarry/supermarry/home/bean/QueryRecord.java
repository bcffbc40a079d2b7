/*
 * Carries a status, a code, a message and one nested QueryRecordData through an Android Parcel.
 * writeToParcel flattens the fields, and the protected Parcel constructor reads them back in the
 * same order when reached through CREATOR. The nested object is flattened by its own writeToParcel
 * and restored by its own CREATOR.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryRecord implements Parcelable {
    public int status;
    public int code;
    public String message;
    public QueryRecordData data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // writeParcelable records the runtime class name before the object's data, so a null data
        // field is also written and comes back as null.
        dest.writeParcelable(this.data, flags);
    }

    public QueryRecord() {
    }

    @Override
    public String toString() {
        return "QueryRecord{" +
                "status=" + status +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    protected QueryRecord(Parcel in) {
        this.status = in.readInt();
        this.code = in.readInt();
        this.message = in.readString();
        // The class loader of QueryRecordData is passed so that the recorded class name can be
        // resolved while reading.
        this.data = in.readParcelable(QueryRecordData.class.getClassLoader());
    }

    public static final Parcelable.Creator<QueryRecord> CREATOR = new Parcelable.Creator<QueryRecord>() {
        @Override
        public QueryRecord createFromParcel(Parcel source) {
            return new QueryRecord(source);
        }

        @Override
        public QueryRecord[] newArray(int size) {
            return new QueryRecord[size];
        }
    };
}
