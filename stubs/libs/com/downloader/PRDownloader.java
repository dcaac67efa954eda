/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves here: download(url,
 * dirPath, fileName).build() gives a request whose start(listener) fetches the URL with an HTTP
 * GET on a background thread and writes the file; cancel(id) stops it and deletes the partial file.
 */
package com.downloader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PRDownloader {
    static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = RUNNING.remove(downloadId);
        if (request != null)
            request.cancel();
    }
}
