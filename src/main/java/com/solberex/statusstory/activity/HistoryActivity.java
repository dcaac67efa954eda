/*
 * Shows the user's watch history from the server in a single-column list, with pull-to-refresh,
 * endless scrolling, an empty-state message and a banner ad. onCreate fills the texts, builds the
 * list and creates one CallApi that requests the "history" list. The scroll listener, the refresh
 * handler and actionRemove all reuse that CallApi. Every batch comes back through
 * loadedHomeResult, which also decides between the list and the empty message. adView lives from
 * ShowFbBanner until onDestroy.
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
import com.solberex.statusstory.adapter.HistoryListAdapter;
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

public class HistoryActivity extends AppCompatActivity implements CallApi.CallApiResult {

    HistoryListAdapter listAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    CallApi callApi;
    RecyclerView recyclerView;
    /**
     * Empty-state text, shown only when recyclerView is hidden, by loadedHomeResult or
     * actionRemove.
     */
    CustomTextView tvnomsg;
    /**
     * Kept as a field so it stays attached to recyclerView and asks loadNextDataFromApi for each
     * further page.
     */
    private EndlessRecyclerViewScrollListener scrollListener;


    /**
     * FB banner ad.
     */
    private AdView adView;
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_likes);

        tvnomsg = (CustomTextView) findViewById(R.id.tv_no_msg);
        tvnomsg.setText("You have no watch history");
        CustomTextView tvHeader = (CustomTextView) findViewById(R.id.tv_header);
        tvHeader.setText("Watch History");
        initRecyclerView();
        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        callApi = new CallApi();
        callApi.setCallApiListener(this);
        // Creates the shared CallApi after initRecyclerView, so the adapter exists before any
        // batch can arrive.
        callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,"history");

        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the adapter before asking for the first batch again, so old rows are
                // replaced rather than duplicated.
                listAdapter.clearAll();
                swipeRefreshLayout.setRefreshing(true);
                callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,
                        "history");
            }
        });
        ShowFbBanner();
    }

    public void ShowFbBanner()
    {

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adFrame);

        // Reads the banner id from the private preferences key "FbBannerID", with "" as the
        // fallback.
        this.adView = new AdView(this, getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE).getString("FbBannerID", ""),
                AdSize.BANNER_HEIGHT_50);
        adContainer.addView(this.adView);

        FbAdsLoad.getInstance(this).LoadBanner(this.adView);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before super.onDestroy; the null check covers the case where
        // ShowFbBanner never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        final GridLayoutManager lm = new GridLayoutManager(ApplicationLoader.applicationContext, 1);
        recyclerView.setLayoutManager(lm);

        listAdapter = new HistoryListAdapter(this);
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
    }

    // Requests the next page of the watch history
    void loadNextDataFromApi(int offset) {
        // The offset is the page number from the scroll listener; the other arguments match the
        // first request.
        callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", offset, 9,"history");
    }

    @Override
    public void splashResult(DeviceIdModel deviceIdModel) {

    }

    @Override
    public void loadedHomeResult(HomeModel homeModel) {

        // Ends the refresh spinner even when homeModel is null, because it runs before the early
        // return.
        swipeRefreshLayout.setRefreshing(false);
        if (homeModel == null)
            return;
        if (homeModel.getData() != null) {
            listAdapter.addAll((ArrayList) homeModel.getData());
            recyclerView.setVisibility(View.VISIBLE);
            tvnomsg.setVisibility(View.GONE);

        } else {
            // A null batch hides the list only when the adapter is empty. With 0 rows the message
            // appears; with 4 rows already shown, the list stays.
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
                        // The retry registers a new CallApi as the field, so later paging uses it
                        // too. It empties the adapter and asks for the first batch again.
                        listAdapter.clearAll();
                        callApi = new CallApi();
                        callApi.setCallApiListener(HistoryActivity.this);
                        callApi.GetHomeList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,
                                "history");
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
     * The caller supplies isEmpty; only the server entry is removed here, and no local file is
     * touched.
     */
    public void actionRemove(String videoID, boolean isEmpty) {

        if(isEmpty){
            recyclerView.setVisibility(View.GONE);
            tvnomsg.setVisibility(View.VISIBLE);
        }

        // Skipped entirely when callApi is null, although the visibility change above still
        // applies.
        if (callApi != null)
            callApi.actionRemove(this, "delete_from_list", videoID, "history");
    }
}
