/*
 * Holds the server's ad response, which is an error flag, a list of AdData entries, a privacy URL
 * and a ChangeStatus. It flattens these into an Android Parcel so the whole object can pass
 * between components. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them: flag byte, typed list, string, then the nested parcelable. CREATOR rebuilds objects
 * through that constructor.
 */
package com.sm.worldclock.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdDataResponse implements Parcelable {
    public AdDataResponse() {
    }

    private boolean isError = false;
    /**
     * Stays null until setData or the Parcel constructor fills it, so callers must check for null
     * before iterating.
     */
    private List<AdData> data = null;
    private String privacyUrl = "";
    private ChangeStatus changeStatus;



    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public boolean getIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
    }

    public List<AdData> getData() {
        return data;
    }

    public void setData(List<AdData> data) {
        this.data = data;
    }

    /**
     * The read order must mirror writeToParcel exactly, because reordering either side shifts
     * every later read onto the wrong bytes.
     */
    protected AdDataResponse(Parcel in) {
        isError = in.readByte() != 0;
        data = in.createTypedArrayList(AdData.CREATOR);
        privacyUrl = in.readString();
        changeStatus = in.readParcelable(ChangeStatus.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false, which matches the != 0
        // test in the Parcel constructor.
        dest.writeByte((byte) (isError ? 1 : 0));
        dest.writeTypedList(data);
        dest.writeString(privacyUrl);
        dest.writeParcelable(changeStatus, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdDataResponse> CREATOR = new Creator<AdDataResponse>() {
        @Override
        public AdDataResponse createFromParcel(Parcel in) {
            return new AdDataResponse(in);
        }

        @Override
        public AdDataResponse[] newArray(int size) {
            return new AdDataResponse[size];
        }
    };
}
