package com.solberex.statusstory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a page of videos from get_video_list. A page with nothing to send leaves data
 * null.
 */
public class HomeModel {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<HomeDescModel> data;

    public List<HomeDescModel> getData() {
        return data;
    }

}
