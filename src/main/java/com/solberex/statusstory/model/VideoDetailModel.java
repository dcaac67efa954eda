/*
 * Holds one video's details as Gson fills them; every field except likes and isLiked keeps what
 * the reply held, while those two have setters so a like can be applied in place.
 */
package com.solberex.statusstory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one video of the detail reply: likes instead of like, and whether this user likes
 * it.
 */
public class VideoDetailModel {

    @SerializedName("video_id")
    @Expose
    private String videoId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("view_count")
    @Expose
    private String viewCount;
    /**
     * A count kept as text, so any arithmetic on likes must parse it and write the result back
     * through setLikes.
     */
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("is_liked")
    @Expose
    private Boolean isLiked;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * The Boolean is null when the reply has no is_liked; unboxing that into a boolean throws
     * NullPointerException.
     */
    public Boolean getIsLiked() {
        return isLiked;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }

}
