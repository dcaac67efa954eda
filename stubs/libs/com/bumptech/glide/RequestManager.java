/*
 * Stand-in for Glide 3's RequestManager: load(model) takes a String path or URL, a Uri or a File.
 */
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public GenericRequestBuilder load(Object model) {
        return new GenericRequestBuilder(context, model);
    }
}
