/*
 * Gson-mapped record holding a user id, a device id and the nested Ad configuration.
 */
package com.solberex.statusstory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceID {

    /**
     * Gson builds this Ad from the nested "ad" object; it stays null when that key is absent.
     */
    @SerializedName("ad")
    @Expose
    private Ad ad;
    @SerializedName("u_id")
    @Expose
    private String uId;
    @SerializedName("device_id")
    @Expose
    private String deviceId;

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
