/*
 * Shows media files stored under Constants.MY_SAVE_DIRECTORY in a three-column grid, with a
 * two-tab strip to switch between images and videos. The tab strip reports selection through
 * tabSelected, which builds a new adapter for the chosen tab. Position 0 lists .jpg, .png and .gif
 * files from the WPPhotos folder, and any other position lists .mp4 files from WPVideos. Each
 * switch rescans its folder, and the images tab is loaded once when the view is created.
 */
package com.solberex.statusstory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solberex.statusstory.R;
import com.solberex.statusstory.adapter.StatusPhotoListAdapter;
import com.solberex.statusstory.slider.SlidingTabLayout;
import com.solberex.statusstory.slider.TabChangeListener;
import com.solberex.statusstory.utils.Constants;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;

public class StautsFragment extends Fragment implements TabChangeListener{

	RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_status, container, false);

		SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
		// The order of this list fixes the tab positions: index 0 is "Images" and index 1 is
		// "Video", as tabSelected expects.
		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add("Images");
		arrayList.add("Video");
		mSlidingTabLayout.setDistributeEvenly(true);
		mSlidingTabLayout.populateTabStrip(arrayList);
		mSlidingTabLayout.setBackgroundColor(Color.parseColor("#F1F1F1"));
		mSlidingTabLayout.setSelectedIndicatorColors(Color.parseColor("#5b5b5b"));
		// Tab changes come back to this fragment through its TabChangeListener methods.
		mSlidingTabLayout.setOnPageChangeListener(this);

		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// The images tab is shown first; this needs recyclerView to be assigned above.
		initRecyclerViewPhoto();

		return view;
	}



	void initRecyclerViewPhoto() {

		// A new adapter on each call, so items from the other tab are never carried over.
		StatusPhotoListAdapter listAdapter = new StatusPhotoListAdapter(getActivity());
		recyclerView.setAdapter(listAdapter);
		listAdapter.addAll(getStatusListPhotos(false));
	}

	void initRecyclerViewVideo() {

		StatusPhotoListAdapter listAdapter = new StatusPhotoListAdapter(getActivity());
		recyclerView.setAdapter(listAdapter);
		// Passing true selects the .mp4-only branch of MyFileFilter.
		listAdapter.addAll(getStatusListVideos(true));
	}

    public ArrayList<String> getStatusListPhotos(boolean isvideo) {

        // No separator is added between MY_SAVE_DIRECTORY and "WPPhotos". A null from listFiles,
        // for a missing or unreadable folder, gives an empty list.
        File[] files = new File(Constants.MY_SAVE_DIRECTORY + "WPPhotos").listFiles(new MyFileFilter(isvideo));
        ArrayList<String> myvideo = new ArrayList<>();


        if (files != null) {
            for (File file : files) {
                myvideo.add(file.getAbsolutePath());
            }

        }
        if (!myvideo.isEmpty()) {
            // Reverses the order listFiles returned; that order itself is not specified.
            Collections.reverse(myvideo);
        }


        return myvideo;
    }

    public ArrayList<String> getStatusListVideos(boolean isvideo) {

        // The same scan as for photos, but over the WPVideos folder; the filter type still comes
        // from the argument.
        File[] files = new File(Constants.MY_SAVE_DIRECTORY + "WPVideos").listFiles(new MyFileFilter(isvideo));
        ArrayList<String> myvideo = new ArrayList<>();


        if (files != null) {
            for (File file : files) {
                myvideo.add(file.getAbsolutePath());
            }

        }
        if (!myvideo.isEmpty()) {
            Collections.reverse(myvideo);
        }

        return myvideo;
    }


	//Show only mp4 files for videos, otherwise jpg, png and gif files
    class MyFileFilter implements FileFilter {
        boolean isvideo = false;

        MyFileFilter(Boolean flag) {
            isvideo = flag;
        }

        /**
         * Matching is by case-sensitive suffix. With isvideo set, only .mp4 passes; otherwise
         * .jpg, .png or .gif. For example, clip.MP4 or photo.jpeg pass neither branch.
         */
        public boolean accept(File file) {
            String filename = file.getName();
            if (isvideo) {
                return filename.endsWith(".mp4");
            } else {
                return (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".gif"));
            }
        }


    }

    @Override
    public void tabSelected(int position) {
        // Position 0 shows images; any other position, not just 1, shows videos.
        if (position == 0)
            initRecyclerViewPhoto();
        else
            initRecyclerViewVideo();
    }

}
