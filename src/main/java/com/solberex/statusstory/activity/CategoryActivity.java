/*
 * Shows the videos of one category in a single-column list that grows as the user scrolls.
 * onCreate reads the category id and title from the launching intent, builds the list, then asks
 * CallApi for the first batch. The scroll listener and the pull-to-refresh handler ask for more
 * batches through that same CallApi instance. Rows are added only in loadedHomeResult;
 * loadedCategoryResult, splashResult and loadedVideoResult are left empty. The callApi field must
 * be set by callApi(String) before either listener fires, because both use it without a null
 * check.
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

import com.solberex.statusstory.R;
import com.solberex.statusstory.adapter.CategorysListAdapter;
import com.solberex.statusstory.helper.EndlessRecyclerViewScrollListener;
import com.solberex.statusstory.model.CategoryModel;
import com.solberex.statusstory.model.DeviceIdModel;
import com.solberex.statusstory.model.HomeModel;
import com.solberex.statusstory.model.VideoModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.CallApi;
import com.solberex.statusstory.view.CustomTextView;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity implements CallApi.CallApiResult{

    /**
     * Built in initRecyclerView; loadedHomeResult appends batches to it and the refresh handler
     * empties it.
     */
    CategorysListAdapter listAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    CallApi callApi;
    /**
     * Category id sent with every request; it stays "" until onCreate reads the intent, and it
     * becomes null if the extra is absent.
     */
    String category = "";

    private EndlessRecyclerViewScrollListener scrollListener;

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_likes);
        initRecyclerView();

        if(getIntent() != null)
        {
            // If the "category" extra is missing, getStringExtra returns null, and the later
            // ""+category then sends the text "null".
            category = getIntent().getStringExtra("category");
            CustomTextView tvHeader = findViewById(R.id.tv_header);
            tvHeader.setText(""+getIntent().getStringExtra("categoryname"));
        }

        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Creates the shared CallApi and asks for the first batch; initRecyclerView has already
        // created the adapter that results go into.
        callApi(category);

        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list first so the reloaded first batch replaces the old rows instead
                // of landing after them.
                listAdapter.clearAll();
                swipeRefreshLayout.setRefreshing(true);
                callApi.GetCategoryList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,
                        "category",""+category);
            }
        });

    }

    /**
     * Replaces callApi with a new instance registered to this activity, so all later paging and
     * refresh requests go through it. Page 1 replaces the rows already shown.
     */
    public void callApi(String category){
        listAdapter.clearAll();
        callApi = new CallApi();
        callApi.setCallApiListener(this);
        callApi.GetCategoryList(ApplicationLoader.applicationContext , "get_video_list", 1, 9,"category",""+category);
    }


    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        final GridLayoutManager lm = new GridLayoutManager(ApplicationLoader.applicationContext, 1);
        recyclerView.setLayoutManager(lm);

        listAdapter = new CategorysListAdapter(this);
        recyclerView.setAdapter(listAdapter);

        // onLoadMore passes the page number chosen by the listener unchanged to
        // loadNextDataFromApi.
        scrollListener = new EndlessRecyclerViewScrollListener(lm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextDataFromApi(page);
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(scrollListener);
    }

    // Requests the next page of the category list
    void loadNextDataFromApi(int offset) {
        callApi.GetCategoryList(ApplicationLoader.applicationContext , "get_video_list", offset, 9,
                "category",""+category);
    }

    @Override
    public void splashResult(DeviceIdModel deviceIdModel) {

    }

    @Override
    public void loadedHomeResult(HomeModel homeModel) {

        // Stops the refresh spinner before the null check, so a null result also ends it.
        swipeRefreshLayout.setRefreshing(false);
        if (homeModel == null)
            return;
        if (homeModel.getData() != null) {
            // Appends rather than replaces, so a refresh depends on clearAll having emptied the
            // adapter first.
            listAdapter.addAll((ArrayList) homeModel.getData());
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
        AndroidUtilites.showSnackbar(findViewById(R.id.layout), "Please connect to internet");
    }

    @Override
    public void loadedVideoResult(VideoModel videoModel) {

    }


    public  void callVideoDetailActivity(String videoID) {
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("videoID", videoID);
        startActivity(intent);
    }
}
