/*
 * Mutable app-wide statics: service base URL, preferences file name, external-storage save folder,
 * and shared videoId and status-list holders, both initially null.
 */
package com.solberex.statusstory.utils;

import android.os.Environment;

import java.util.ArrayList;

public class Constants {
    public static String BASE_URL = "http://api.example/vlapp/service/";

    public static String PREF_NAME = "wp_pref";
    public static String MY_SAVE_DIRECTORY = Environment.getExternalStorageDirectory() + "/WPStatusStory/";

    public static String videoId = null;

    public static ArrayList<String> listStatus = null;
}
