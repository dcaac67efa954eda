/*
 * Stand-in for MKPlayer (com.khizar1556.mkvideoplayer), a video renderer that no registry serves
 * here. It keeps the URL it was given and a playing state; nothing is decoded or shown.
 */
package com.khizar1556.mkvideoplayer;

import android.app.Activity;

public class MKPlayer {
    private String url;
    private boolean playing;

    public MKPlayer(Activity activity) {
    }

    public void play(String url) {
        this.url = url;
        playing = url != null;
    }

    public void start() {
        playing = url != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onDestroy() {
        playing = false;
        url = null;
    }
}
