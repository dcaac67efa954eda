/*
 * Shows the "all" video feed as a single-column list that is fetched page by page from the server
 * and extended as the user scrolls. setMenuVisibility creates the CallApi that later requests in
 * this fragment go through and asks for page 1; pull-to-refresh and the endless scroll listener
 * both reuse that instance. Paging rests on two flags: isApiCalled marks a pending next-page
 * request, and isMoreAvailable records whether the last page was full. Further helpers list media
 * files from a status folder on external storage and open another app by its package name.
 */
package com.solberex.statusstory.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.MainActivity;
import com.solberex.statusstory.adapter.HomeListAdapter;
import com.solberex.statusstory.adapter.MainStatusListAdapter;
import com.solberex.statusstory.helper.EndlessRecyclerViewScrollListener;
import com.solberex.statusstory.model.CategoryModel;
import com.solberex.statusstory.model.DeviceIdModel;
import com.solberex.statusstory.model.HomeModel;
import com.solberex.statusstory.model.VideoModel;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.CallApi;
import com.solberex.statusstory.view.CustomTextView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;

public class HomeFragment extends Fragment implements CallApi.CallApiResult {

	private LinearLayout linearLayout;
	SwipeRefreshLayout swipeRefreshLayout;
	CallApi callApi;
	/**
	 * Calls loadNextDataFromApi with the page number it works out from the scroll position.
	 */
	private EndlessRecyclerViewScrollListener scrollListener;
	/**
	 * Whether the last page came back full (nine or more items); it starts true so the first
	 * scroll load shows a spinner row.
	 */
	boolean isMoreAvailable = true;
	/**
	 * Set by a next-page request and cleared only when a page with non-null data arrives; while it
	 * is set, no further progress row is added.
	 */
	boolean isApiCalled = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		initRecyclerView(view);

		swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swiperefresh);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Refresh clears the list and asks again for page 1 through the callApi created in
				// setMenuVisibility.
				listAdapter.clearAll();
				swipeRefreshLayout.setRefreshing(true);

				// The 9 here matches the threshold in loadedHomeResult, which treats a page of at
				// least nine items as a sign that more exist.
				callApi.GetHomeList(ApplicationLoader.applicationContext, "get_video_list", 1, 9, "all");

			}
		});
		return view;
	}


	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible) {

			 // callApi is replaced on each visibility change, and the scroll listener uses
			 // whichever instance is current. Page 1 replaces the list; the first call comes
			 // before onCreateView, when there is no adapter yet.
			 if (listAdapter != null) listAdapter.clearAll();
			 callApi=new CallApi();
			callApi.setCallApiListener(HomeFragment.this);
			callApi.GetHomeList(ApplicationLoader.applicationContext, "get_video_list", 1, 9, "all");

		}
	}

	HomeListAdapter listAdapter;

	private void initRecyclerView(View view) {

		RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		// One column, so the items stack as a plain list.
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(ApplicationLoader.applicationContext, 1);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		listAdapter = new HomeListAdapter(getActivity());
		mRecyclerView.setAdapter(listAdapter);
		scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				loadNextDataFromApi(page);
			}
		};
		// Adds the scroll listener to RecyclerView
		mRecyclerView.addOnScrollListener(scrollListener);
	}


	RecyclerView recyclerviewstatus;
	RelativeLayout llStatus;
	CustomTextView openWhatsapp;

	/**
	 * Puts in a fresh status adapter, then after one second on a Handler scans the status folder.
	 * If it finds files, it shows the list filled with their paths and hides llStatus; if not, it
	 * does the reverse. getStatusList runs twice in the Runnable, so the folder is scanned twice.
	 */
	void refreshStatusData() {
		final MainStatusListAdapter listAdapter = new MainStatusListAdapter(getActivity());
		recyclerviewstatus.setAdapter(listAdapter);
		listAdapter.clearData();

		Handler handler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				//when get data
				if (getStatusList().size() > 0) {
					recyclerviewstatus.setVisibility(View.VISIBLE);
					llStatus.setVisibility(View.GONE);
					listAdapter.addAll(getStatusList());
				} else {
					recyclerviewstatus.setVisibility(View.GONE);
					llStatus.setVisibility(View.VISIBLE);
				}
			}
		};
		handler.postDelayed(r, 1000);


		openWhatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The app is launched through its package's launch intent only when the package is
				// found; otherwise a short toast is shown.
				if (appInstalledOrNot("com.whatsapp")) {
					Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
					startActivity(launchIntent);
				} else {
					Log.i("", "Application is not currently installed.");
					Toast.makeText(getActivity(), "Application is not currently installed.",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	// check if the given package is installed or not
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			// A NameNotFoundException from the lookup counts as not installed.
			app_installed = false;
		}
		return app_installed;
	}

	public ArrayList<String> getStatusList() {

		// listFiles returns null when the folder is missing or cannot be read; that case yields an
		// empty list. Only names accepted by MyFileFilter are kept.
		File[] files = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/").listFiles(new MyFileFilter());
		ArrayList<String> myvideo = new ArrayList<>();


		if (files != null) {
			for (File file : files) {
				myvideo.add(file.getAbsolutePath());
			}

		}
		if (!myvideo.isEmpty()) {
			// This reverses whatever order listFiles returned, and listFiles itself promises no
			// order.
			Collections.reverse(myvideo);
		}


		return myvideo;
	}

	//Show only mp4, jpg, png and gif file types
	class MyFileFilter implements FileFilter {
		public boolean accept(File file) {
			String filename = file.getName();
			// endsWith is case-sensitive, so names such as clip.MP4 or photo.jpeg are left out.
			if (filename.endsWith(".mp4") || filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".gif")) {
				return true;
			} else {
				return false;
			}
		}
	}


	void loadNextDataFromApi(int page) {

		// The progress row is added only when the last page was full and no request is pending, so
		// a second scroll event before the answer adds no second spinner. The request itself is
		// sent in every case.
		if (isMoreAvailable && !isApiCalled) {
			listAdapter.addProgressView();
		}
		isApiCalled = true;
		Log.e("Page", "========>" + page);
		callApi.GetHomeList(ApplicationLoader.applicationContext, "get_video_list", page, 9, "all");
	}

	@Override
	public void loadedHomeResult(HomeModel homeModel) {
		swipeRefreshLayout.setRefreshing(false);
		if (homeModel == null)
			return;

		if (homeModel.getData() != null) {
			// The progress row is removed and isApiCalled cleared only when data is present. After
			// a null model or null data, isApiCalled stays set, and later scroll loads send
			// requests without a spinner row.
			listAdapter.removeProgressView();
			isApiCalled = false;
			// Example: a page of 9 items keeps isMoreAvailable true; a page of 4 sets it false, so
			// the next scroll load adds no spinner.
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
	public void splashResult(DeviceIdModel deviceIdModel) {

	}

	@Override
	public void loadedVideoResult(VideoModel videoModel) {

	}

	@Override
	public void internetNotConnected() {
		// The error reaches MainActivity under the label "Home"; under any other host it is
		// dropped.
		if (getActivity() instanceof MainActivity) {


			MainActivity mainActivity = (MainActivity) getActivity();

			mainActivity.internetError("Home");

		}
	}


}
