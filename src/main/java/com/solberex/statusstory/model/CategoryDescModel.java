/*
 * Holds one category as Gson fills it from category_id and category_name; with no setters or
 * defaults, a field the reply omits stays null.
 */
package com.solberex.statusstory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one category.
 */
public class CategoryDescModel {

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

}
