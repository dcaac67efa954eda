/*
 * Shows one video fetched by id and lets the user play, like, download and share it. The launching
 * intent supplies videoID, CallApi fetches the details in the background, and loadedVideoResult
 * fills in the title, counts and like state before starting playback through MKPlayer. The
 * download and share buttons save the file under Constants.MY_SAVE_DIRECTORY + "Videos/" through
 * DownloadTask, which reports back through progressWork and copyFile(). isFrom records which
 * button started the download, so copyFile() can pass the saved file to the matching share helper.
 * A fullscreen toggle and the back key switch between a portrait layout sized from the screen
 * width and a landscape layout that fills the screen.
 */
package com.solberex.statusstory.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.downloader.PRDownloader;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.khizar1556.mkvideoplayer.MKPlayer;
import com.loopj.android.http.AsyncHttpClient;
import com.solberex.statusstory.R;
import com.solberex.statusstory.helper.DownloadTask;
import com.solberex.statusstory.helper.IntentShareUtil;
import com.solberex.statusstory.model.CategoryModel;
import com.solberex.statusstory.model.DeviceIdModel;
import com.solberex.statusstory.model.HomeModel;
import com.solberex.statusstory.model.VideoDetailModel;
import com.solberex.statusstory.model.VideoModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.CallApi;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.utils.FbAdsLoad;
import com.solberex.statusstory.utils.NetWorkStatus;
import com.solberex.statusstory.view.CustomTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves three roles at once: click listener for the like, download and share buttons, receiver of
 * CallApi results, and receiver of DownloadTask progress callbacks.
 */
public class VideoDetailActivity extends AppCompatActivity implements View.OnClickListener, CallApi.CallApiResult, DownloadTask.DownloadTaskProgess {
    View mVideoLayout;
    View mBottomLayout;
    BetterVideoPlayer player;
    MKPlayer mkplayer;
    VideoDetailModel videomodel;
    ImageButton ivbtnFullScreen, ivbtnLike, ivbtnDownload, ivbtnPlay, ivbtnShareWp, ivbtnShareFb, ivbtnShareMore;
    /**
     * Stays null until loadedVideoResult runs, and the download and share branches of onClick do
     * nothing while it is null. After a share of an already saved file it is replaced by the local
     * path.
     */
    String videoUrl = null;
    String videoImgeUrl = null;
    AsyncHttpClient client = new AsyncHttpClient();
    RelativeLayout layout;
    /**
     * Player height in pixels for portrait mode. It is computed once in onCreate and restored
     * whenever the screen leaves landscape.
     */
    int videoLayoutHeight = 0;
    private String TAG = "VideoDetailActivity";
    private String videoID;
    private String url;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Null until downloadVideo runs with a connection, and replaced by a new task on every
     * download.
     */
    DownloadTask downloadTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view);
        FbInterstitial();
        ShowFbBanner();

        llProgress = findViewById(R.id.layoutProgress);
        // Must run before the getVideoDetail call further down, because it sets the videoID that
        // call sends.
        handleIntent(getIntent());

        imgCancelDownload = findViewById(R.id.imgCancelDownload);
        imgCancelDownload.setVisibility(View.GONE);
        imgCancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button starts hidden, and this cancels the current task for the video
                // currently shown.
                downloadTask.cancelTask(videomodel);
            }
        });
        progressBar = findViewById(R.id.progressBarDownloadNumber);

        // The download library is initialised before any download can be started from the buttons.
        PRDownloader.initialize(getApplicationContext());

        layout = findViewById(R.id.rl_player);
        // The player box is 80% as tall as the screen is wide. For example, a 1080 px wide screen
        // gives (int)(1080 * 0.80f) = 864 px; the cast truncates any fraction.
        videoLayoutHeight = (int) (AndroidUtilites.getScreenWidth() * 0.80f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AndroidUtilites.getScreenWidth(), videoLayoutHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.setLayoutParams(layoutParams);

        ivbtnPlay = findViewById(R.id.ivplay);
        ivbtnPlay.setImageResource(R.drawable.ic_play_preview);

        // Refers to the same rl_player view as layout. This field is the one the orientation code
        // resizes.
        mVideoLayout = findViewById(R.id.rl_player);
        mBottomLayout = findViewById(R.id.rl_bottom);
        mkplayer = new MKPlayer(this);

        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivbtnFullScreen = findViewById(R.id.ivbtn_fullscreen);
        // The activity can be created already in landscape, so the icon is chosen from the current
        // orientation: shrink in landscape, enlarge in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            ivbtnFullScreen.setImageResource(R.drawable.jc_shrink);
        else
            ivbtnFullScreen.setImageResource(R.drawable.jc_enlarge);

        ivbtnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips orientation based on the current state. Leaving landscape restores the
                // saved portrait height and shows the bottom bar; entering landscape fills the
                // screen and hides it. The portrait branch repeats the steps in onBackPressed.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // code for portrait mode
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = videoLayoutHeight;
                    mVideoLayout.setLayoutParams(layoutParams);
                    mBottomLayout.setVisibility(View.VISIBLE);
                    ivbtnFullScreen.setImageResource(R.drawable.jc_enlarge);

                } else {
                    // code for landscape mode
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mVideoLayout.setLayoutParams(layoutParams);
                    ivbtnFullScreen.setImageResource(R.drawable.jc_shrink);
                    mBottomLayout.setVisibility(View.GONE);
                }
            }
        });


        ivbtnLike = findViewById(R.id.ivbtn_likes);
        ivbtnDownload = findViewById(R.id.ivbtn_download);
        ivbtnShareWp = findViewById(R.id.ivbtn_sharewp);
        ivbtnShareFb = findViewById(R.id.ivbtn_sharefb);
        ivbtnShareMore = findViewById(R.id.ivbtn_sharemore);

        ivbtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback, and the icon shows the next action: the play icon while
                // paused, the pause icon while playing.
                if (mkplayer != null && mkplayer.isPlaying()) {
                    mkplayer.pause();
                    ivbtnPlay.setImageResource(R.drawable.ic_play_preview);

                } else {
                    ivbtnPlay.setImageResource(R.drawable.ic_action_pause);
                    mkplayer.start();
                }
            }
        });

        ivbtnLike.setOnClickListener(this);
        ivbtnDownload.setOnClickListener(this);
        ivbtnShareWp.setOnClickListener(this);
        ivbtnShareFb.setOnClickListener(this);
        ivbtnShareMore.setOnClickListener(this);

        // Makes sure the save directory exists. When it already exists, arrayList gets the names
        // found there; it stays null when the directory is new or list() returns null.
        File file = new File(Constants.MY_SAVE_DIRECTORY + "Videos");
        if (file.exists()) {
            String[] list = file.list();
            if (list != null) {
                arrayList = new ArrayList<>(Arrays.asList(list));
            }
        } else
            file.mkdirs();

        CallApi callApi = new CallApi();
        callApi.setCallApiListener(this);
        callApi.getVideoDetail(this, "get_video_detail_by_id", videoID);
        if (downloadTask != null) {
            if (downloadTask.isDownloadRunning(videoID)) {
                progressBar.setProgress(downloadTask.getDownloadingTask(videoID).fileprogress);
                llProgress.setVisibility(View.VISIBLE);
            } else {
                llProgress.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Reads the banner id from shared preferences under "FbBannerID", defaulting to an empty
     * string. The ad view is attached to adFrame and then handed to FbAdsLoad to load.
     */
    public void ShowFbBanner() {
        FrameLayout adContainer = findViewById(R.id.adFrame);
        this.adView = new AdView(this, getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE)
                .getString("FbBannerID", ""), AdSize.BANNER_HEIGHT_50);

        adContainer.addView(this.adView);
        FbAdsLoad.getInstance(this).LoadBanner(adView);

    }

    /**
     * Created in onCreate so the ad has time to load before onBackPressed checks isAdLoaded.
     */
    public void FbInterstitial() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).getString("FbInterstitial", ""));
        FbAdsLoad.getInstance(this).LoadInterstitial(interstitialAd);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        CallApi callApi = new CallApi();
        callApi.setCallApiListener(this);
        callApi.getVideoDetail(this, "get_video_detail_by_id", videoID);
    }

    /**
     * Expects a "videoID" extra. getExtras() returns null for an intent with no extras, so every
     * caller must supply one.
     */
    private void handleIntent(Intent intent) {
        Bundle b = intent.getExtras();
        videoID = b.getString("videoID");
        Log.e("videoID", "handleIntent: " + videoID);
    }

    ArrayList<String> arrayList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivbtn_download:
                // isFrom 0 marks a plain download, so copyFile() shares nothing afterwards.
                isFrom = 0;
                pauseVideo();
                if (videoUrl != null)
                    downloadVideo(videoUrl);
                break;
            case R.id.ivbtn_likes:
                pauseVideo();
                // Nothing to like until loadedVideoResult has set videomodel.
                if (videomodel == null)
                    break;
                if (NetWorkStatus.isNetworkConnected(this)) {
                    //like functionality manage here
                    if (videomodel.getIsLiked()) {
                        videomodel.setIsLiked(false);
                        ivbtnLike.setImageResource(R.drawable.like_icon);
                        CustomTextView textView = findViewById(R.id.tvlikes);
                        textView.setText((Integer.parseInt(videomodel.getLikes()) - 1) + " Likes");
                        videomodel.setLikes((Integer.parseInt(videomodel.getLikes()) - 1) + "");
                    } else {
                        ivbtnLike.setImageResource(R.drawable.like_active_icon);
                        CustomTextView textView = findViewById(R.id.tvlikes);
                        textView.setText((Integer.parseInt(videomodel.getLikes()) + 1) + " Likes");
                        videomodel.setLikes((Integer.parseInt(videomodel.getLikes()) + 1) + "");
                        videomodel.setIsLiked(true);
                    }

                    CallApi callApi = new CallApi();
                    callApi.setLikeDisLike(this, "like_dislike_video", Constants.videoId);
                } else
                    AndroidUtilites.showSnackbar(layout, "Please connect to internet...");

                break;
            case R.id.ivbtn_sharewp:
                pauseVideo();
                // If the file is already saved, it is shared straight away and the branch ends.
                // Otherwise execution falls through to set isFrom and download, and copyFile()
                // shares once the download completes. A null videoUrl ends the branch.
                if (videoUrl != null) {
                    // outputfilename is the last path segment of the video URL, set in
                    // loadedVideoResult or downloadVideo.
                    final File savedFile = new File(Constants.MY_SAVE_DIRECTORY + "Videos/" + outputfilename);
                    if (savedFile.exists()) {
                        IntentShareUtil.shareOnWhatsAppFileVideo(this, savedFile.getAbsolutePath());
                        videoUrl = savedFile.getAbsolutePath();
                        break;
                    }
                } else
                    break;
                // Reached only when the local file is missing. isFrom 1 tells copyFile() to use
                // the first share helper.
                isFrom = 1;
                downloadVideo(videoUrl);
                break;
            case R.id.ivbtn_sharefb:
                pauseVideo();
                if (videoUrl != null) {
                    final File savedFile = new File(Constants.MY_SAVE_DIRECTORY + "Videos/" + outputfilename);

                    if (savedFile.exists()) {
                        IntentShareUtil.shareOnFBFileVideo(this, savedFile.getAbsolutePath());
                        videoUrl = savedFile.getAbsolutePath();
                        break;
                    }

                } else
                    break;
                // isFrom 2 selects the second share helper in copyFile().
                isFrom = 2;
                downloadVideo(videoUrl);
                break;
            case R.id.ivbtn_sharemore:
                pauseVideo();
                if (videoUrl != null) {
                    final File savedFile = new File(Constants.MY_SAVE_DIRECTORY + "Videos/" + outputfilename);

                    if (savedFile.exists()) {
                        // This helper also receives url, the remote address, along with the local
                        // path.
                        IntentShareUtil.shareOnMoreFileVideo(this, savedFile.getAbsolutePath(), url);
                        videoUrl = savedFile.getAbsolutePath();
                        break;
                    }

                } else
                    break;
                // isFrom 3 selects the third share helper in copyFile().
                isFrom = 3;
                downloadVideo(videoUrl);
                break;

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }

    }

    /**
     * Only resets the play button icon; it does not touch the player itself.
     */
    void pauseVideo() {
        ivbtnPlay.setImageResource(R.drawable.ic_play_preview);
    }

    @Override
    protected void onPause() {
        // Pauses the player and resets the icon. onResume calls start() again, so playback resumes
        // on return with the pause icon.
        super.onPause();
        if (mkplayer != null) {
            mkplayer.pause();
            Log.e(TAG, "onPause Song: ");
        }
        pauseVideo();
        Log.e(TAG, "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mkplayer != null) {
            mkplayer.start();
            if (mkplayer.isPlaying())
                ivbtnPlay.setImageResource(R.drawable.ic_action_pause);
        }
        Log.e(TAG, "onResume: ");
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are destroyed before super.onDestroy, and the player after it.
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (adView != null)
            adView.destroy();
        super.onDestroy();
        if (mkplayer != null) {
            mkplayer.onDestroy();
        }
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public void loadedVideoResult(VideoModel videoData) {
        if (videoData != null) {
            if (videoData.getData() != null) {
                videomodel = videoData.getData();
                url = videomodel.getVideo();
                videoUrl = videomodel.getVideo();
                videoImgeUrl = videomodel.getImage();

                // Mark the video as downloaded when it is already saved locally
                outputfilename = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
                // For example, ".../media/abc.mp4" gives outputfilename "abc.mp4", and the check
                // looks for Videos/abc.mp4. A URL with no '/' gives index -1 + 1 = 0, so the whole
                // string is used.
                final File savedFile = new File(Constants.MY_SAVE_DIRECTORY + "Videos/" + outputfilename);
                if (savedFile.exists()) {
                    // An already saved video gets the done icon and a disabled download button,
                    // the same state progressWork sets on success.
                    ivbtnDownload.setImageResource(R.drawable.downlod_done_icon);
                    ivbtnDownload.setEnabled(false);
                } else {
                    // A video opened through onNewIntent after a saved one can be downloaded again.
                    ivbtnDownload.setImageResource(android.R.drawable.stat_sys_download);
                    ivbtnDownload.setEnabled(true);
                }
                if (videomodel.getIsLiked()) {
                    ivbtnLike.setImageResource(R.drawable.like_active_icon);
                } else {
                    ivbtnLike.setImageResource(R.drawable.like_icon);
                }
                CustomTextView textView = findViewById(R.id.tvtitle);
                textView.setText(videomodel.getTitle() + "");
                textView = findViewById(R.id.tvviews);
                textView.setText(videomodel.getViewCount() + " Views");
                textView = findViewById(R.id.tvlikes);
                textView.setText(videomodel.getLikes() + " Likes");
                textView = findViewById(R.id.tvdownload);
                textView.setText(videomodel.getCategoryName() + "");
                // tvdownload shows the category name. Tapping it opens CategoryActivity with the
                // category name and id as strings, then finishes this screen.
                findViewById(R.id.tvdownload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VideoDetailActivity.this, CategoryActivity.class);
                        intent.putExtra("categoryname", videomodel.getCategoryName() + "");
                        intent.putExtra("category", videomodel.getCategoryId() + "");
                        startActivity(intent);
                        finish();
                    }
                });

                // Playback starts only after the details arrive, because videoUrl is set just
                // above.
                setPlayer();
            }
        }
    }

    @Override
    public void loadedCategoryResult(CategoryModel categoryModel) {

    }

    @Override
    public void loadedHomeResult(HomeModel homeModel) {

    }

    @Override
    public void splashResult(DeviceIdModel deviceIdModel) {

    }

    @Override
    public void internetNotConnected() {
        AndroidUtilites.showSnackbarwithclick(findViewById(android.R.id.content), "Please connect to internet", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallApi callApi = new CallApi();
                callApi.setCallApiListener(VideoDetailActivity.this);
                callApi.getVideoDetail(VideoDetailActivity.this, "get_video_detail_by_id", videoID);

            }
        });
    }

    private int downloadId;
    LinearLayout llProgress;
    public ImageView imgCancelDownload;
    NumberProgressBar progressBar;

    /**
     * Recomputes outputfilename and outputurl from the given URL, so copyFile() scans and shares
     * that path. Without a connection only the names change and no progress is shown.
     */
    void downloadVideo(final String downloadUrl) {
        File file = new File(Constants.MY_SAVE_DIRECTORY + "Videos");
        if (!file.exists()) {
            file.mkdirs();
        }
        outputfilename = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        outputurl = Constants.MY_SAVE_DIRECTORY + "Videos/" + outputfilename;
        imgCancelDownload.setVisibility(View.GONE);

        if (AndroidUtilites.isInternetConnected()) {
            llProgress.setVisibility(View.VISIBLE);
            // The task receives this activity, which implements its progress callbacks, plus the
            // current model, source URL, target directory and file name.
            downloadTask = new DownloadTask(this, videomodel, downloadUrl, file.getAbsolutePath(), outputfilename);
        }

    }

    String outputurl = null, outputfilename = null;


    /**
     * Creates the parent directories and the destination file if they are missing, then copies
     * src.size() bytes starting at position 0 through file channels. The finally block closes
     * whichever channels were opened, even when the transfer throws.
     */
    public void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    int isFrom = 0;
    NotificationCompat.Builder mBuilder;
    int seekTo = 100;
    int notificationId = 10;
    NotificationManagerCompat notificationManager;


    @Override
    public void progressWork(int progress) {
        progressBar.setProgress(progress);
        llProgress.setVisibility(View.VISIBLE);
        // On failure the progress row is hidden, a toast is shown, the task is cancelled and the
        // bar reset to 0.
        if (progress == -1) {
            llProgress.setVisibility(View.GONE);
            Toast.makeText(ApplicationLoader.applicationContext, "File download failed !", Toast.LENGTH_SHORT).show();
            downloadTask.cancelTask(videomodel);
            progressBar.setProgress(0);
        } else if (progress == 100) {
            llProgress.setVisibility(View.GONE);
            Toast.makeText(ApplicationLoader.applicationContext, "File download Successfully !", Toast.LENGTH_SHORT).show();
            ivbtnDownload.setImageResource(R.drawable.downlod_done_icon);
            ivbtnDownload.setEnabled(false);
            progressBar.setProgress(0);
        }
    }

    @Override
    public void copyFile() {
        MediaScannerConnection.scanFile(this,
                new String[]{outputurl}, new String[]{".mp4"},
                null);

        CallApi callApi = new CallApi();
        callApi.setDownloadComplete(VideoDetailActivity.this, "download_video", Constants.videoId);
        if (isFrom == 1)
            IntentShareUtil.shareOnWhatsAppFileVideo(this, outputurl);
        else if (isFrom == 2)
            IntentShareUtil.shareOnFBFileVideo(this, outputurl);
        else if (isFrom == 3)
            IntentShareUtil.shareOnMoreFileVideo(this, outputurl, url);
    }


    private void setPlayer() {
        // Streams straight from the remote URL returned by the detail request.
        mkplayer.play(videoUrl);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait and stays on this screen. In portrait, the
        // interstitial is shown if it is loaded and still valid, then super finishes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // code for portrait mode
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = videoLayoutHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.VISIBLE);
            ivbtnFullScreen.setImageResource(R.drawable.jc_enlarge);

        } else {
            if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                System.out.println(">>> onAdClick interstitial..... showing");
                interstitialAd.show();
            }
            super.onBackPressed();
        }

    }
}
