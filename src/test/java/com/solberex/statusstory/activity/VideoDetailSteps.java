package com.solberex.statusstory.activity;

/**
 * Reaches VideoDetailActivity's package-private download step, for a URL the server does not have.
 */
public class VideoDetailSteps {
    private final VideoDetailActivity activity;

    public VideoDetailSteps(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public void download(String url) {
        activity.downloadVideo(url);
    }
}
