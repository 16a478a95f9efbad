package com.meizu.easymodecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One conversation partner: the thread id, the name shown and the comma-separated addresses.
 * Parcelable so that it travels in intents and PendingIntents.
 */
public class ThreadData implements Parcelable {
    public long id;
    public String label;
    public String address;

    public ThreadData() {
    }

    private ThreadData(Parcel in) {
        id = in.readLong();
        label = in.readString();
        address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(label);
        dest.writeString(address);
    }

    public static final Creator<ThreadData> CREATOR = new Creator<ThreadData>() {
        @Override
        public ThreadData createFromParcel(Parcel in) {
            return new ThreadData(in);
        }

        @Override
        public ThreadData[] newArray(int size) {
            return new ThreadData[size];
        }
    };
}
