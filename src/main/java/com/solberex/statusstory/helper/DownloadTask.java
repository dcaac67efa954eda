/*
 * Starts one PRDownloader download per instance and reports it through a DownloadTaskProgess
 * listener. A static map shared by all instances records the running downloads by video id, so any
 * instance can answer isDownloadRunning, getDownloadingTask or cancelTask for any video.
 * Completion, error and cancelTask each take the entry out.
 */
package com.solberex.statusstory.helper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.solberex.statusstory.model.VideoDetailModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one video into dirPath/fileName through PRDownloader as soon as it is made. Progress
 * goes to the listener in percent, below 100 while bytes arrive; a complete file gives
 * progressWork(100) then copyFile(), a failure progressWork(-1). Running tasks are kept by video
 * id until they end or are cancelled.
 */
public class DownloadTask {

    /**
     * One map for the whole app; a second task for the same video id replaces the first one's
     * entry, and whichever of them ends first removes the entry for both.
     */
    private static final Map<String, DownloadTask> runningTasks = new HashMap<>();

    public int fileprogress = 0;
    private final int downloadId;

    public DownloadTask(final DownloadTaskProgess listener, final VideoDetailModel videoModel, String url, String dirPath, String fileName) {
        // Registered before the download starts, so the task can be found and cancelled from the
        // first progress call on.
        runningTasks.put(videoModel.getVideoId(), this);
        downloadId = PRDownloader.download(url, dirPath, fileName).build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        if (progress.totalBytes > 0) {
                            // Long arithmetic, capped at 99 so that only completion reports 100:
                            // 5000 of 5000 bytes gives 100, which is capped to 99.
                            fileprogress = (int) Math.min(99, progress.currentBytes * 100 / progress.totalBytes);
                            listener.progressWork(fileprogress);
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        runningTasks.remove(videoModel.getVideoId());
                        fileprogress = 100;
                        listener.progressWork(100);
                        listener.copyFile();
                    }

                    @Override
                    public void onError(Error error) {
                        runningTasks.remove(videoModel.getVideoId());
                        // fileprogress keeps its last value; only the listener learns of the
                        // error, through -1.
                        listener.progressWork(-1);
                    }
                });
    }

    public boolean isDownloadRunning(String videoId) {
        return runningTasks.containsKey(videoId);
    }

    public DownloadTask getDownloadingTask(String videoId) {
        return runningTasks.get(videoId);
    }

    public void cancelTask(VideoDetailModel videoModel) {
        DownloadTask task = runningTasks.remove(videoModel.getVideoId());
        if (task != null)
            PRDownloader.cancel(task.downloadId);
    }

    public interface DownloadTaskProgess {
        void progressWork(int progress);

        void copyFile();
    }
}
