/*
 * Bundles an int image value with a message and a sub-text string for one info entry. All three
 * are supplied together through the only constructor, and the setters allow later changes. Being
 * Serializable lets an entry be stored or passed between components whole.
 */
package com.sm.worldclock.datalayers.model;

import java.io.Serializable;

public class InfoModel implements Serializable {
    private int infoImage;
    private String infoMessage, subText;

    public InfoModel(int infoImage, String infoMessage, String subText) {
        this.infoImage = infoImage;
        this.infoMessage = infoMessage;
        this.subText = subText;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getInfoImage() {
        return infoImage;
    }

    public void setInfoImage(int infoImage) {
        this.infoImage = infoImage;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }
}
