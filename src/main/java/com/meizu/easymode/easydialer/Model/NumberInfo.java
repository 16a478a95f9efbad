/*
 * Serializable holder for one phone number of a contact: its row id, the number text, its location
 * description and an optional photo bitmap, read and written through plain getters and setters.
 */
package com.meizu.easymode.easydialer.Model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class NumberInfo implements Serializable {

    private Long phoneId;
    private Bitmap photo;
    private String geoDescription;//号码归属地
    private String number;//手机号码

    /**
     * Takes the number before the location description; the photo is not set here and stays null
     * until setPhoto is called.
     */
    public NumberInfo(Long phoneId, String number, String geoDescription) {
        this.phoneId = phoneId;
        this.geoDescription = geoDescription;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGeoDescription() {
        return geoDescription;
    }

    public void setGeoDescription(String geoDescription) {
        this.geoDescription = geoDescription;
    }

    public Long getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(Long phoneId) {
        this.phoneId = phoneId;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

}
