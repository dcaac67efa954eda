/*
 * Shows the "popular" video feed as a single-column list, using the same paging scheme as the home
 * feed. Pages of nine are fetched through a CallApi created in setMenuVisibility, pull-to-refresh
 * reloads page 1, and the endless scroll listener asks for later pages. isApiCalled and
 * isMoreAvailable keep the spinner row in step with pending requests, and loadedHomeResult is the
 * only callback that acts on returned data.
 */
package com.solberex.statusstory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.MainActivity;
import com.solberex.statusstory.adapter.PopularListAdapter;
import com.solberex.statusstory.helper.EndlessRecyclerViewScrollListener;
import com.solberex.statusstory.model.CategoryModel;
import com.solberex.statusstory.model.DeviceIdModel;
import com.solberex.statusstory.model.HomeModel;
import com.solberex.statusstory.model.VideoModel;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.CallApi;

import java.util.ArrayList;

public class PopularFragment extends Fragment implements CallApi.CallApiResult {

	private LinearLayout layout;
	SwipeRefreshLayout swipeRefreshLayout;
	CallApi callApi;
	private EndlessRecyclerViewScrollListener scrollListener;
	boolean isMoreAvailable = true;
	boolean isApiCalled = false;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.fragment_popular, container, false);
		initRecyclerView(view);
		layout = (LinearLayout) view.findViewById(R.id.layout);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Clears the list before re-requesting, so page 1 is not appended after the old
				// items.
				listAdapter.clearAll();
				swipeRefreshLayout.setRefreshing(true);
				// Goes through the callApi created in setMenuVisibility and asks for the "popular"
				// feed rather than "all".
				callApi.GetHomeList(ApplicationLoader.applicationContext, "get_video_list", 1, 9, "popular");

			}
		});
		return view;
	}


	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible) {

			// The request repeats on every visibility change; page 1 replaces the list, which
			// does not exist yet on the first call, before onCreateView.
			if (listAdapter != null) listAdapter.clearAll();
			callApi=new CallApi();
			callApi.setCallApiListener(PopularFragment.this);
			callApi.GetHomeList(ApplicationLoader.applicationContext, "get_video_list", 1, 9, "popular");

		}
	}


	PopularListAdapter listAdapter;

	private void initRecyclerView(View view) {

		RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		// One column, so the items stack as a list.
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(ApplicationLoader.applicationContext, 1);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		listAdapter = new PopularListAdapter(getActivity());
		mRecyclerView.setAdapter(listAdapter);


		// Each page number the listener reports is passed on to loadNextDataFromApi.
		scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				loadNextDataFromApi(page);
			}
		};
		// Adds the scroll listener to RecyclerView
		mRecyclerView.addOnScrollListener(scrollListener);
	}


	void loadNextDataFromApi(int page) {

		// A spinner row is added only if the previous page was full and nothing is pending;
		// repeated scroll events before the reply still send requests, but add no extra rows.
		if (isMoreAvailable && !isApiCalled) {
			 listAdapter.addProgressView();
		}
		isApiCalled = true;
		Log.e("Page", "========>" + page);
		callApi.GetHomeList(ApplicationLoader.applicationContext, "get_video_list", page, 9, "popular");
	}

	@Override
	public void loadedHomeResult(HomeModel homeModel) {
		// The refresh spinner stops even when the model is null; in that case isApiCalled stays
		// set.
		swipeRefreshLayout.setRefreshing(false);
		if (homeModel == null)
			return;

		if (homeModel.getData() != null) {
			listAdapter.removeProgressView();
			isApiCalled = false;
			// Nine or more items mean another page may exist. For example, a page of 9 keeps
			// paging on, while a page of 5 turns it off, so later loads get no spinner.
			if (homeModel.getData().size() >= 9) {
				isMoreAvailable = true;
			} else {
				isMoreAvailable = false;
			}
			listAdapter.addAll((ArrayList) homeModel.getData());
		}

	}

	@Override
	public void loadedCategoryResult(CategoryModel categoryModel) {

	}

	@Override
	public void loadedVideoResult(VideoModel videoModel) {

	}

	@Override
	public void internetNotConnected() {
		// The error is passed on only when hosted by MainActivity, under the label "Popular".
		if (getActivity() instanceof MainActivity) {
			

			MainActivity mainActivity=    (MainActivity)getActivity();

			mainActivity.internetError("Popular");

		}
	}


	@Override
	public void splashResult(DeviceIdModel deviceIdModel) {

	}
}
