/*
 * Holds an id, a name and an isChoose flag, and implements Parcelable so instances can be passed
 * through Android Bundles and Intents.
 */
package com.belvelin.sxapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReQuotesBean implements Parcelable {
    public String id;
    public String name;
    public boolean isChoose;

    public ReQuotesBean() {
    }

    public ReQuotesBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in exactly the order writeToParcel writes: isChoose as a byte, then id, then name;
     * changing one order without the other scrambles the fields.
     */
    protected ReQuotesBean(Parcel in) {
        isChoose = in.readByte() != 0;
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false, which the reading
        // constructor turns back by testing for non-zero.
        dest.writeByte((byte) (isChoose ? 1 : 0));
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel contains no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray supplies typed arrays of the requested size.
     */
    public static final Creator<ReQuotesBean> CREATOR = new Creator<ReQuotesBean>() {
        @Override
        public ReQuotesBean createFromParcel(Parcel in) {
            return new ReQuotesBean(in);
        }

        @Override
        public ReQuotesBean[] newArray(int size) {
            return new ReQuotesBean[size];
        }
    };
}
