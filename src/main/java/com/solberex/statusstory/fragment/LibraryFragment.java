/*
 * Shows the Library layout and turns a tap on its History, Likes or Downloads row into a call to
 * the host activity's callIntent with the key "history", "likes" or "download"; MainActivity
 * decides what each key opens.
 */
package com.solberex.statusstory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.MainActivity;

/**
 * The Library tab: History, Likes and Downloads rows, each opened through MainActivity.callIntent.
 */
public class LibraryFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_library, container, false);
		view.findViewById(R.id.tv_library_history).setOnClickListener(this);
		view.findViewById(R.id.tv_library_likes).setOnClickListener(this);
		view.findViewById(R.id.tv_library_downloads).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Each case casts the host to MainActivity, so this fragment must only be attached there;
		// any other host makes the click throw ClassCastException.
		switch (v.getId()) {
			case R.id.tv_library_history:
				((MainActivity) getActivity()).callIntent("history");
				break;
			case R.id.tv_library_likes:
				((MainActivity) getActivity()).callIntent("likes");
				break;
			case R.id.tv_library_downloads:
				((MainActivity) getActivity()).callIntent("download");
				break;
		}
	}
}
