/*
 * Groups CityLocationModel entries under one country string and is Serializable so a group can be
 * stored or passed whole. The list starts empty rather than null, so callers can add to it at
 * once. setLstCountryListModel replaces that list object outright rather than merging.
 */
package com.sm.worldclock.datalayers.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupContry implements Serializable {
    private String contry;
    private ArrayList<CityLocationModel> lstCountryListModel = new ArrayList<>();

    public ArrayList<CityLocationModel> getLstCountryListModel() {
        return lstCountryListModel;
    }

    public void setLstCountryListModel(ArrayList<CityLocationModel> lstCountryListModel) {
        this.lstCountryListModel = lstCountryListModel;
    }

    public String getContry() {
        return contry;
    }

    public void setContry(String contry) {
        this.contry = contry;
    }
}
