/*
 * Parcelable holder for one category's list of AdsOfThisCategory, so the list can travel in an
 * intent or bundle. The Parcel constructor and writeToParcel must handle the same field in the
 * same order.
 */
package com.sm.worldclock.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One category of the ad server's response: the apps advertised in it.
 */
public class AdData implements Parcelable {
    private List<AdsOfThisCategory> adsOfThisCategory;

    public AdData() {
    }

    protected AdData(Parcel in) {
        // Reads back the typed list written by writeToParcel, and the element CREATOR rebuilds
        // each entry. A null list written earlier comes back as null.
        adsOfThisCategory = in.createTypedArrayList(AdsOfThisCategory.CREATOR);
    }

    public static final Creator<AdData> CREATOR = new Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel in) {
            return new AdData(in);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list is written, so the parcel holds nothing else to read back.
        dest.writeTypedList(adsOfThisCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
