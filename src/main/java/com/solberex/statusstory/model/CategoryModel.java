/*
 * Holds the category list reply; flag and msg are parsed but have no getter, so callers only see
 * data, which is null when the reply omits it.
 */
package com.solberex.statusstory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the category list reply.
 */
public class CategoryModel {

    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<CategoryDescModel> data;

    public List<CategoryDescModel> getData() {
        return data;
    }

}
