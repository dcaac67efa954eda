/*
 * Stand-in for PRDownloader's DownloadRequest: one HTTP GET on a background thread that writes
 * dirPath/fileName. Progress, completion and errors are reported on the main thread; a cancelled
 * request reports nothing more and leaves no partial file.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private OnProgressListener progressListener;
    private volatile boolean cancelled;
    private int downloadId;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        downloadId = PRDownloader.NEXT_ID.getAndIncrement();
        PRDownloader.RUNNING.put(downloadId, this);
        // Each request gets its own new thread here, while PRDownloader runs downloads on its
        // shared executor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new Error(e.toString()));
                        }
                    });
                } finally {
                    PRDownloader.RUNNING.remove(downloadId);
                }
            }
        }, "PRDownloader-" + downloadId).start();
        return downloadId;
    }

    private void fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            final long total = connection.getContentLength();
            // The bytes go straight into the final file; PRDownloader writes a temporary file and
            // renames it only on completion.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled)
                        throw new InterruptedException("cancelled");
                    out.write(buffer, 0, read);
                    done += read;
                    final Progress progress = new Progress(done, total);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressListener != null)
                                progressListener.onProgress(progress);
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(final Runnable callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled)
                    callback.run();
            }
        });
    }

    void cancel() {
        cancelled = true;
        file.delete();
    }
}
