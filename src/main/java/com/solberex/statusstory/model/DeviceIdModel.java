package com.solberex.statusstory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the device registration reply. app_stop_flag asks the app to stop and show msg.
 */
public class DeviceIdModel {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("app_stop_flag")
    @Expose
    private Boolean appStopFlag;
    @SerializedName("data")
    @Expose
    private DeviceID data;

    public DeviceID getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getFlag() {
        return flag;
    }

    public Boolean getAppStopFlag() {
        return appStopFlag;
    }

}
