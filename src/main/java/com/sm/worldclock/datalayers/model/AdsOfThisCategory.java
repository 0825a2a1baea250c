/*
 * One advertised app: its name, logo address and store address, parceled as three strings.
 * DialogUtils.showAdDialog uses the name as the dialog title.
 */
package com.sm.worldclock.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsOfThisCategory implements Parcelable {
    private String appName;
    private String appLogo;
    private String playStoreUrl;

    public AdsOfThisCategory() {
    }

    /**
     * The read order must match writeToParcel exactly: name, then logo, then store address.
     * Swapping either side shifts every value into the wrong field without any error.
     */
    protected AdsOfThisCategory(Parcel in) {
        appName = in.readString();
        appLogo = in.readString();
        playStoreUrl = in.readString();
    }

    public static final Creator<AdsOfThisCategory> CREATOR = new Creator<AdsOfThisCategory>() {
        @Override
        public AdsOfThisCategory createFromParcel(Parcel in) {
            return new AdsOfThisCategory(in);
        }

        @Override
        public AdsOfThisCategory[] newArray(int size) {
            return new AdsOfThisCategory[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in the order the Parcel constructor reads them.
        dest.writeString(appName);
        dest.writeString(appLogo);
        dest.writeString(playStoreUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
