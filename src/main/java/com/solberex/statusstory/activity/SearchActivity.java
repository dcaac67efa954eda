/*
 * Runs a video search screen: a search bar kept open above a single-column result list that loads
 * more results as the user scrolls. Submitting a query creates a new CallApi and requests page 1;
 * later pages reuse that CallApi with the page number supplied by the endless-scroll listener.
 * Results arrive through the CallApi.CallApiResult callbacks, and only loadedHomeResult is used,
 * either to append items or to show the no-result message. When there is no internet, a snackbar
 * action repeats the page-1 search.
 */
package com.solberex.statusstory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.solberex.statusstory.R;
import com.solberex.statusstory.adapter.SearchListAdapter;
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

public class SearchActivity extends AppCompatActivity implements CallApi.CallApiResult {

    MaterialSearchView searchView;
    CustomTextView tvnomsg;
    /**
     * Last submitted query. It is set on submit and reused for paging, for the retry, and to
     * refill the bar whenever it is shown or closed.
     */
    String searchString;
    /**
     * Created on each submit or retry; loadNextDataFromApi reuses it, so a search must have been
     * submitted before the list scrolls to its end.
     */
    CallApi callApi;
    RecyclerView recyclerView;
    SearchListAdapter listAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    View transparentSearchOverlay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        tvnomsg = (CustomTextView) findViewById(R.id.tv_no_msg);
        tvnomsg.setText("No result found");
        initRecyclerView();

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        transparentSearchOverlay = findViewById(R.id.transparentSearchOverlay);
        searchView.dismissSuggestions();
        // Posted so the bar opens after the view is attached; it opens without animation and is
        // refilled with the current query.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.showSearch(false);
                searchView.setQuery(searchString, false);
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                searchView.setQuery(searchString, false);
            }

            // A close flagged as coming from a suggestion leaves the screen; any other close puts
            // the query back in the bar.
            @Override
            public void onSearchViewClosed(boolean isSuggestion) {
                if (isSuggestion) {
                    onBackPressed();
                } else {
                    searchView.setQuery(searchString, false);
                }
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                AndroidUtilites.hideKeyboard(SearchActivity.this);
                searchString = query;
                // The previous query's pending pages no longer reach this screen.
                if (callApi != null)
                    callApi.setCallApiListener(null);
                callApi = new CallApi();
                callApi.setCallApiListener(SearchActivity.this);
                if(listAdapter != null) {
                    listAdapter.clearData();
                }
                callApi.GetSearchList(ApplicationLoader.applicationContext, "get_video_list", 1, 9, "search", ""+searchString);
                searchView.dismissSuggestions();
                searchView.post(new Runnable() {
                    @Override
                    public void run() {
                        searchView.showSearch(false);
                        searchView.setQuery(searchString, false);
                    }
                });
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    transparentSearchOverlay.setVisibility(View.GONE);
                } else
                    transparentSearchOverlay.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A GridLayoutManager with span 1 gives a single column. The scroll listener calls onLoadMore
     * with the next page number as the user nears the end of the list.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(ApplicationLoader.applicationContext, 1);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new SearchListAdapter(SearchActivity.this);
        recyclerView.setAdapter(listAdapter);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextDataFromApi(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Requests the given page for the stored query with the same fixed arguments as the first
     * call; the results arrive in loadedHomeResult.
     */
    void loadNextDataFromApi(int page) {
        callApi.GetSearchList(ApplicationLoader.applicationContext, "get_video_list", page, 9, "search",""+searchString);
    }

    @Override
    public void splashResult(DeviceIdModel data) {

    }

    /**
     * Non-null data is appended, so pages build up in the list. Null data shows the message only
     * when the list is still empty, so a null later page keeps the earlier results. The raw
     * ArrayList cast passes the list over without checking its elements.
     */
    @Override
    public void loadedHomeResult(HomeModel data) {
        if(data.getData() != null) {
            listAdapter.addAll((ArrayList) data.getData());
            recyclerView.setVisibility(View.VISIBLE);
            tvnomsg.setVisibility(View.GONE);
        } else if (listAdapter.getItemCount() <= 0) {
            recyclerView.setVisibility(View.GONE);
            tvnomsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadedCategoryResult(CategoryModel data) {
    }

    @Override
    public void loadedVideoResult(VideoModel data) {
    }

    /**
     * The snackbar action repeats the submit path: a new CallApi, a cleared list, a page-1 request
     * for searchString and the bar reopened with that query.
     */
    @Override
    public void internetNotConnected() {
        AndroidUtilites.showSnackbarwithclick(findViewById(android.R.id.content), "Please connect to internet", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callApi = new CallApi();
                callApi.setCallApiListener(SearchActivity.this);
                if(listAdapter != null) {
                    listAdapter.clearData();
                }
                callApi.GetSearchList(ApplicationLoader.applicationContext, "get_video_list", 1, 9, "search", ""+searchString);
                searchView.dismissSuggestions();
                searchView.post(new Runnable() {
                    @Override
                    public void run() {
                        searchView.showSearch(false);
                        searchView.setQuery(searchString, false);
                    }
                });
            }
        });
    }

    /**
     * Opens VideoDetailActivity with the id passed under the "videoID" extra.
     */
    public void callVideoDetailActivity(String id) {
        Intent intent = new Intent(SearchActivity.this, VideoDetailActivity.class);
        intent.putExtra("videoID", id);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
