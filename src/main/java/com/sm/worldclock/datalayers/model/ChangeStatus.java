/*
 * Carries the content of a status-change notice: a description, a button label, a store URL and a
 * logo string. It also holds a flag saying whether the status changed, and it is Parcelable so it
 * can travel nested inside AdDataResponse. The Parcel constructor and writeToParcel share one
 * field order, four strings first and then the flag as a byte. The no-argument constructor plus
 * setters let the fields be filled one by one.
 */
package com.sm.worldclock.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeStatus implements Parcelable{
    private String description;
    private String buttonText;
    private String playStoreUrl;
    private String appLogo;
    private boolean isStatusChanged;

    public ChangeStatus() {
    }

    /**
     * Strings come back in the order they were written: description, buttonText, playStoreUrl,
     * appLogo. A new field must be added at the same position on both sides, or every later read
     * gets the wrong value.
     */
    protected ChangeStatus(Parcel in) {
        description = in.readString();
        buttonText = in.readString();
        playStoreUrl = in.readString();
        appLogo = in.readString();
        isStatusChanged = in.readByte() != 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, while newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<ChangeStatus> CREATOR = new Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel in) {
            return new ChangeStatus(in);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public boolean getIsStatusChanged() {
        return isStatusChanged;
    }

    public void setIsStatusChanged(boolean isStatusChanged) {
        this.isStatusChanged = isStatusChanged;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(buttonText);
        dest.writeString(playStoreUrl);
        dest.writeString(appLogo);
        // The flag is written last as a single byte, so the constructor's final readByte() != 0
        // turns 1 back into true and 0 into false.
        dest.writeByte((byte) (isStatusChanged ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
