package com.solberex.statusstory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the video detail reply; data stays null for an unknown id.
 */
public class VideoModel {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private VideoDetailModel data;

    public VideoDetailModel getData() {
        return data;
    }

}
