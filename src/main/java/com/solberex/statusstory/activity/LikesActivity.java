/*
 * Shows the videos the user liked, fetched from the server as the "liked" list, in a single-column
 * list with pull-to-refresh, endless scrolling and an empty-state message. onCreate sets the texts
 * and back button, runs initRecyclerView, which also places the banner ad, and then creates one
 * CallApi for the first batch. Scrolling and refreshing reuse that CallApi, and every batch is
 * handled by loadedHomeResult. adView is released in onDestroy.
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
import com.solberex.statusstory.adapter.LikesListAdapter;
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

import java.util.ArrayList;

public class LikesActivity extends AppCompatActivity implements CallApi.CallApiResult {
    LikesListAdapter listAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    CallApi callApi;
    RecyclerView recyclerView;
    /**
     * Empty-state text; loadedHomeResult keeps its visibility opposite to recyclerView.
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
        tvnomsg.setText("You have no likes");
        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        CustomTextView tvHeader = (CustomTextView) findViewById(R.id.tv_header);
        tvHeader.setText("Likes");
        initRecyclerView();
        // Created after initRecyclerView so listAdapter exists before the first result can be
        // appended.
        callApi = new CallApi();
        callApi.setCallApiListener(this);
        callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,"liked");
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapter first makes the reloaded first batch replace the current
                // rows instead of following them.
                listAdapter.clearAll();
                swipeRefreshLayout.setRefreshing(true);
                callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,
                        "liked");
            }
        });

    }

    private void initRecyclerView() {

        recyclerView = findViewById(R.id.recyclerview);
        final GridLayoutManager lm = new GridLayoutManager(ApplicationLoader.applicationContext, 1);
        recyclerView.setLayoutManager(lm);

        listAdapter = new LikesListAdapter(this);
        recyclerView.setAdapter(listAdapter);

        scrollListener = new EndlessRecyclerViewScrollListener(lm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                loadNextDataFromApi(page);
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(scrollListener);

        // The banner is set up from inside initRecyclerView, so adView exists as soon as the list
        // has been built in onCreate.
        ShowFbBanner();
    }

    public void ShowFbBanner()
    {

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adFrame);

        // The banner id comes from the private preferences key "FbBannerID"; "" is used when it is
        // not stored.
        this.adView = new AdView(this, getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE).getString("FbBannerID", ""),
                AdSize.BANNER_HEIGHT_50);
        adContainer.addView(this.adView);

        FbAdsLoad.getInstance(this).LoadBanner(this.adView);
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity finishes; the null check covers an onCreate that
        // stopped before ShowFbBanner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    // Requests the next page of liked videos
    void loadNextDataFromApi(int offset) {
        // The page number from the scroll listener is sent as the argument that is 1 for the first
        // batch.
        callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", offset, 9,
                "liked");
    }

    @Override
    public void splashResult(DeviceIdModel deviceIdModel) {


    }

    @Override
    public void loadedHomeResult(HomeModel homeModel) {

        // Stops the spinner before the null check, so every callback ends the refresh.
        swipeRefreshLayout.setRefreshing(false);
        if (homeModel == null)
            return;
        if (homeModel.getData() != null) {
            listAdapter.addAll((ArrayList) homeModel.getData());
            recyclerView.setVisibility(View.VISIBLE);
            tvnomsg.setVisibility(View.GONE);

        } else {
            // A null batch shows the message only if nothing is listed. For example, 0 rows means
            // message shown, and 6 rows means the list stays.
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
                        // A fresh CallApi replaces the field, and later requests use it; the
                        // adapter is emptied and the first batch requested again.
                        listAdapter.clearAll();
                        callApi = new CallApi();
                        callApi.setCallApiListener(LikesActivity.this);
                        callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,
                                "liked");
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

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
