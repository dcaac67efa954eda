/*
 * Stand-in for Glide 3 (com.bumptech.glide), which no registry serves here. Only the members the
 * app calls: Glide.with(context) gives a RequestManager whose load(...) starts a request.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
