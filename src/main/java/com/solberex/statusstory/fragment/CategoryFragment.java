/*
 * Shows the category list as a two-column grid, fetched from the server through CallApi with this
 * fragment as the result listener. A request goes out whenever menu visibility is switched on, and
 * on each swipe-to-refresh, which first empties the adapter. The reply arrives in
 * loadedCategoryResult, which stops the refresh spinner and fills the adapter. The home, video and
 * splash callbacks of the shared listener interface do nothing here. A lost connection is passed
 * to the hosting MainActivity under the label "Category".
 */
package com.solberex.statusstory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.MainActivity;
import com.solberex.statusstory.adapter.CategoryListAdapter;
import com.solberex.statusstory.model.CategoryModel;
import com.solberex.statusstory.model.DeviceIdModel;
import com.solberex.statusstory.model.HomeModel;
import com.solberex.statusstory.model.VideoModel;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.CallApi;

import java.util.ArrayList;

public class CategoryFragment extends Fragment implements CallApi.CallApiResult {

	private LinearLayout layout;
	SwipeRefreshLayout swipeRefreshLayout;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.fragment_category, container, false);
		initRecyclerView(view);
		layout = (LinearLayout) view.findViewById(R.id.layout);
		swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swiperefresh);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Refresh empties the grid before asking, so the reply lands in an empty list; the
				// spinner is turned on here and turned off in loadedCategoryResult.
				listAdapter.clearAll();
				swipeRefreshLayout.setRefreshing(true);
				// A new CallApi for each request; the listener is set before the call so the
				// result is delivered back to this fragment.
				CallApi callApi=new CallApi();
				callApi.setCallApiListener(CategoryFragment.this);
				callApi.GetCategoryList(ApplicationLoader.applicationContext, "get_category_list");

			}
		});
		return view;
	}


	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Only the switch to visible triggers a fetch; hiding the fragment sends nothing.
		if (menuVisible) {

			CallApi callApi=new CallApi();
			callApi.setCallApiListener(CategoryFragment.this);
			callApi.GetCategoryList(ApplicationLoader.applicationContext, "get_category_list");

		}
	}


	CategoryListAdapter listAdapter;

	private void initRecyclerView(View view) {

		RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		// Two items per row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(ApplicationLoader.applicationContext, 2);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		listAdapter = new CategoryListAdapter(getActivity());
		mRecyclerView.setAdapter(listAdapter);
	}

	@Override
	public void loadedHomeResult(HomeModel homeModel) {

	}

	@Override
	public void loadedCategoryResult(CategoryModel categoryModel) {
		// The spinner is stopped before the null checks, so a null model or null data still ends
		// the refresh, and the grid is left as it was.
		swipeRefreshLayout.setRefreshing(false);
		if (categoryModel == null)
			return;

		if (categoryModel.getData() != null) {
			// addAll replaces the whole list, so a visibility change shows each category once.
			listAdapter.addAll((ArrayList) categoryModel.getData());
		}


	}

	@Override
	public void loadedVideoResult(VideoModel videoModel) {

	}

	@Override
	public void internetNotConnected() {
		// The error is reported only when the host is MainActivity; under any other host it is
		// dropped.
		if (getActivity() instanceof MainActivity) {
			

			MainActivity mainActivity=    (MainActivity)getActivity();

			mainActivity.internetError("Category");

		}
	}


	@Override
	public void splashResult(DeviceIdModel deviceIdModel) {

	}
}
