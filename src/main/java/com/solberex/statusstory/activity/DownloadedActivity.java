/*
 * Lists the user's downloaded videos from the server in a single-column list, with
 * pull-to-refresh, endless scrolling, an empty-state message and a banner ad. onCreate sets the
 * texts and the list, creates one CallApi and asks for the first batch of the "downloaded" list.
 * Scrolling and refreshing reuse that instance, and results arrive in loadedHomeResult.
 * actionRemove removes an entry on the server and also deletes its local file. adView is created
 * in ShowFbBanner and released in onDestroy.
 */
package com.solberex.statusstory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.solberex.statusstory.R;
import com.solberex.statusstory.adapter.DownloadedListAdapter;
import com.solberex.statusstory.helper.EndlessRecyclerViewScrollListener;
import com.solberex.statusstory.model.CategoryModel;
import com.solberex.statusstory.model.DeviceIdModel;
import com.solberex.statusstory.model.HomeModel;
import com.solberex.statusstory.model.VideoModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.CallApi;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.utils.FbAdsLoad;
import com.solberex.statusstory.view.CustomTextView;

import java.io.File;
import java.util.ArrayList;

public class DownloadedActivity extends AppCompatActivity implements CallApi.CallApiResult {

    DownloadedListAdapter listAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    CallApi callApi;
    RecyclerView recyclerView;
    /**
     * Empty-state text; loadedHomeResult and actionRemove set it opposite to recyclerView, so only
     * one of the two shows.
     */
    CustomTextView tvnomsg;

    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * FB banner ad.
     */
    private AdView adView;

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_likes);

        tvnomsg = (CustomTextView) findViewById(R.id.tv_no_msg);
        tvnomsg.setText("You have no downloads");

        CustomTextView tvHeader = (CustomTextView) findViewById(R.id.tv_header);
        tvHeader.setText("Downloads");
        initRecyclerView();
        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        callApi = new CallApi();
        callApi.setCallApiListener(this);
        // "downloaded" picks the list; the refresh handler and the retry in internetNotConnected
        // repeat these same arguments for the first batch.
        callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,"downloaded");

        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapter first keeps the reloaded first batch from being added after
                // stale rows.
                listAdapter.clearAll();
                swipeRefreshLayout.setRefreshing(true);
                callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,
                        "downloaded");
            }
        });

        ShowFbBanner();
    }

    public void ShowFbBanner()
    {

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adFrame);

        // The banner id comes from the private preferences key "FbBannerID", or "" when nothing is
        // stored.
        this.adView = new AdView(this, getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE).getString("FbBannerID", ""),
                AdSize.BANNER_HEIGHT_50);
        adContainer.addView(this.adView);

        FbAdsLoad.getInstance(this).LoadBanner(this.adView);
    }

    @Override
    protected void onDestroy() {
        // adView is non-null only once ShowFbBanner has run; destroying it before super.onDestroy
        // releases the banner together with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        final GridLayoutManager lm = new GridLayoutManager(ApplicationLoader.applicationContext, 1);
        recyclerView.setLayoutManager(lm);

        listAdapter = new DownloadedListAdapter(this);
        recyclerView.setAdapter(listAdapter);

        scrollListener = new EndlessRecyclerViewScrollListener(lm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number from the listener is forwarded unchanged.
                loadNextDataFromApi(page);
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(scrollListener);
    }

    // Requests the next page of downloaded videos
    void loadNextDataFromApi(int offset) {
        callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", offset, 9,
                "downloaded");
    }

    @Override
    public void splashResult(DeviceIdModel deviceIdModel) {

    }

    @Override
    public void loadedHomeResult(HomeModel homeModel) {
        // The spinner stops before the null check, so a null result also ends it.
        swipeRefreshLayout.setRefreshing(false);
        if (homeModel == null)
            return;
        if (homeModel.getData() != null)
        {
            // Any non-null batch shows the list and hides the empty message.
            listAdapter.addAll((ArrayList) homeModel.getData());
            recyclerView.setVisibility(View.VISIBLE);
            tvnomsg.setVisibility(View.GONE);

        } else {
            // Null data hides the list only if nothing was loaded before. For example, a later
            // page returning null after 5 rows keeps those 5 visible, while a null first batch
            // with 0 rows shows the message.
            if(listAdapter.getItemCount() <= 0){
                recyclerView.setVisibility(View.GONE);
                tvnomsg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadedCategoryResult(CategoryModel categoryModel) {

    }

    @Override
    public void internetNotConnected() {
        // onCreate's first request comes before swipeRefreshLayout is found.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        AndroidUtilites.showSnackbarwithclick(findViewById(android.R.id.content), "Please connect to internet",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry builds a fresh CallApi that becomes the field, so later scroll
                        // and refresh requests use it. The list is emptied first, so the retried
                        // first batch replaces the rows shown and scrolling asks for page 2 again.
                        listAdapter.clearAll();
                        callApi = new CallApi();
                        callApi.setCallApiListener(DownloadedActivity.this);
                        callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,
                                "downloaded");
                    }
                });
    }

    @Override
    public void loadedVideoResult(VideoModel videoModel) {

    }

    public  void callVideoDetailActivity(String videoID) {

        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("videoID", videoID);
        startActivity(intent);
    }

    /**
     * Takes the removed video's id, its video URL and whether the list is now empty; the
     * caller decides isEmpty, and this method only switches visibility.
     */
    public void actionRemove(String videoID, String FileName, boolean isEmpty) {

        if(isEmpty){
            recyclerView.setVisibility(View.GONE);
            tvnomsg.setVisibility(View.VISIBLE);
        }

        if (callApi != null) {
            // The server removal and the local deletion both happen only while callApi is
            // non-null.
            callApi.actionRemove(this, "delete_from_list", videoID, "downloaded");

            // FileName is the video URL; the download saved it under the URL's last path
            // segment, so ".../media/clip.mp4" resolves to Constants.MY_SAVE_DIRECTORY followed by
            // "Videos/clip.mp4". The file is deleted only if it exists, and the boolean that
            // delete returns is ignored.
            File file = new File(Constants.MY_SAVE_DIRECTORY+"Videos/" + FileName.substring(FileName.lastIndexOf('/') + 1));
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
