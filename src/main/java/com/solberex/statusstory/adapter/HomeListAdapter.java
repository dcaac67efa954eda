/*
 * Shows a paged feed of HomeDescModel items as cards with an image, title, view and like counts
 * and a category label. Callers append pages with addAll or addPage. While the next page loads,
 * addProgressView appends a placeholder entry flagged isProgress, and removeProgressView drops it
 * again. Binding shows either a spinner or the card content, depending on that flag. Taps are
 * resolved through a position stored as a string tag: a row opens the video detail screen through
 * MainActivity, and the category label opens CategoryActivity. refreshAd can load a native ad into
 * a placeholder frame inside a given view.
 */
package com.solberex.statusstory.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.CategoryActivity;
import com.solberex.statusstory.activity.MainActivity;
import com.solberex.statusstory.model.HomeDescModel;
import com.solberex.statusstory.utils.AdManager;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.view.CustomTextView;

import java.util.ArrayList;

public class HomeListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used for Glide, the ad loader and starting activities. onClick casts it to MainActivity, so
     * the adapter must be created with that activity.
     */
    Context acontext;
    int itemCount = 0;
    /**
     * Backing list for getItemCount and binding. It may end with a progress placeholder entry,
     * which is counted as a row.
     */
    private ArrayList<HomeDescModel> data = new ArrayList<>();
    /**
     * Image height in pixels, set to 52% of the screen width. For example, a 1080 px wide screen
     * gives (int) 561.6 = 561.
     */
    int width = 0;
    /**
     * Returned as the view type for every position. It is only read in this file, so it stays 0.
     */
    private int isNativeAd = 0;

    public HomeListAdapter(Context context) {
        acontext = context;
        data.clear();
        width = (int) (AndroidUtilites.getScreenWidth() * 0.52f);
    }

    /**
     * Appends rather than replaces. itemCount records only the size of this batch, not the total,
     * and the whole list is rebound.
     */
    public void addAll(ArrayList<HomeDescModel> data_) {
        data.addAll(data_);
        itemCount = data_.size();
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like addAll. If a progress row is still last, the new items land after it
     * and isSearchView no longer finds it, so removeProgressView should run first.
     */
    public void addPage(ArrayList<HomeDescModel> data_) {
        data.addAll(data_);
        itemCount = data_.size();
        notifyDataSetChanged();
    }


    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }


    /**
     * With a single view type, onCreateViewHolder can ignore viewType and always build the same
     * holder.
     */
    @Override
    public int getItemViewType(int position) {
        return isNativeAd;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Uses the adapter position itself as the item id.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates CellFeedViewHolder.
        bindGridFeedItem(position, (CellFeedViewHolder) viewHolder);

    }

    private void bindGridFeedItem(final int position, final CellFeedViewHolder viewHolder) {
        // The URI is built from the string form of getImage(), and the raw drawable shows while
        // loading and on failure. This runs before the progress check, so placeholder rows also
        // start an image load.
        Glide.with(acontext).load(Uri.parse("" + data.get(position).getImage())).placeholder(R.drawable.raw)
                .centerCrop()
                .error(R.drawable.raw).into(viewHolder.ivPhoto);
        // Holders are recycled, so each branch must set all three visibilities, or a reused card
        // could keep a stale spinner or stale content.
        if (data.get(position).isProgress) {
            Log.e("true", "====>");
            viewHolder.llProgressbarContainer.setVisibility(View.VISIBLE);
            viewHolder.llMainLayoutImage.setVisibility(View.GONE);
            viewHolder.llMainLayoutText.setVisibility(View.GONE);
        } else {
            Log.e("false", "====>");
            viewHolder.llProgressbarContainer.setVisibility(View.GONE);
            viewHolder.llMainLayoutImage.setVisibility(View.VISIBLE);
            viewHolder.llMainLayoutText.setVisibility(View.VISIBLE);

            viewHolder.tvTitle.setText("" + data.get(position).getTitle());
            viewHolder.tvViews.setText("" + data.get(position).getViewCount() + " Views");
            viewHolder.tvLikes.setText("" + data.get(position).getLike() + " Likes");
            viewHolder.tvDownload.setText("" + data.get(position).getCategoryName());
            // Both tags store the position as a string, which onClick turns back into a list index
            // with Integer.parseInt.
            viewHolder.llRow.setTag("" + position);
            viewHolder.tvDownload.setTag("" + position);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so layout params resolve, but not attached. RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_list, parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(view);
        cellFeedViewHolder.llRow = (LinearLayout) view.findViewById(R.id.llrow);
        cellFeedViewHolder.llMainLayoutImage = (LinearLayout) view.findViewById(R.id.llMainLayoutImage);
        cellFeedViewHolder.llMainLayoutText = (LinearLayout) view.findViewById(R.id.llMainLayoutText);
        cellFeedViewHolder.llProgressbarContainer = (LinearLayout) view.findViewById(R.id.llProgressbarContainer);
        cellFeedViewHolder.ivPhoto = (ImageView) view.findViewById(R.id.ivview);
        // Replaces the image's layout params: full width, height from width, 12 dp margins on the
        // left, top and right, and none at the bottom.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        params1.setMargins(AndroidUtilites.dp(12), AndroidUtilites.dp(12), AndroidUtilites.dp(12), 0);
        cellFeedViewHolder.ivPhoto.setLayoutParams(params1);
        cellFeedViewHolder.tvTitle = (CustomTextView) view.findViewById(R.id.tvtitle);
        cellFeedViewHolder.tvViews = (CustomTextView) view.findViewById(R.id.tvviews);
        cellFeedViewHolder.tvLikes = (CustomTextView) view.findViewById(R.id.tvlikes);
        cellFeedViewHolder.tvDownload = (CustomTextView) view.findViewById(R.id.tvdownload);
        // The adapter handles clicks for both views, and onClick tells them apart by view id.
        cellFeedViewHolder.tvDownload.setOnClickListener(this);
        cellFeedViewHolder.llRow.setOnClickListener(this);
        return cellFeedViewHolder;
    }

    /**
     * Fields are filled by onCreateViewHolder. frameLayout is set only inside refreshAd's ad
     * callback.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        LinearLayout llRow, llMainLayoutImage, llMainLayoutText, llProgressbarContainer;
        CustomTextView tvTitle, tvViews, tvLikes, tvDownload;
        FrameLayout frameLayout;

        public CellFeedViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Requests a native ad for the unit id in the native_ads string. When one arrives, the
     * callback finds the ad placeholder in the given view, inflates ad_unified, fills it through
     * AdManager, and swaps it in as the frame's only child. A failed load is only logged.
     */
    private void refreshAd(final View view, CellFeedViewHolder cellFeedViewHolder) {
        AdLoader.Builder builder = new AdLoader.Builder(acontext, acontext.getResources().getString(R.string.native_ads));
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            cellFeedViewHolder.frameLayout = view.findViewById(R.id.fl_adplaceholder);
            LayoutInflater inflater = (LayoutInflater) acontext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
                    .inflate(R.layout.ad_unified, null);
            AdManager.populateUnifiedNativeAdView(unifiedNativeAd, adView);
            cellFeedViewHolder.frameLayout.removeAllViews();
            cellFeedViewHolder.frameLayout.addView(adView);
        });

        // Default video options, attached to the native ad request below.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Constraints", "onAdFailedToLoad: Failed to load native ad: ");
            }
        }).build();

        // The load is asynchronous; the forUnifiedNativeAd callback above runs later.
        adLoader.loadAd(new AdRequest.Builder().build());

        Log.e("Constraints", "refreshAd: load ad -----------------> ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llrow:
                // Recovers the list index from the string tag set during binding.
                int pos = Integer.parseInt("" + v.getTag());
                // The shared static video id is set before the activity is asked to open the
                // detail screen.
                Constants.videoId = data.get(pos).getVideoId();
                ((MainActivity) acontext).callVideoDetailActivity(data.get(pos).getVideoId());
                break;
            case R.id.tvdownload:
                Log.e("pos", "=====>" + v.getTag());
                int pos1 = Integer.parseInt("" + v.getTag());
                // Passes the category name and id as string extras under the keys categoryname and
                // category.
                Intent intent = new Intent(acontext, CategoryActivity.class);
                intent.putExtra("categoryname", "" + data.get(pos1).getCategoryName());
                intent.putExtra("category", "" + data.get(pos1).getCategoryId());
                acontext.startActivity(intent);
                break;
        }
    }

    /**
     * Appends a placeholder model with isProgress set and notifies only the inserted last index.
     * For example, 20 items gives a placeholder at index 20 and a size of 21. Any exception is
     * printed, and the insert notification still runs.
     */
    public void addProgressView() {
        try {
            HomeDescModel descModel = new HomeDescModel();
            descModel.isProgress = true;
            data.add(descModel);
            Log.e("ProgressView add ", "size=" + data.size() + "-- count=" + getSearchViewCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Removes the last entry only when it is a placeholder, so each call drops at most one, and an
     * empty list is left unchanged. The whole list is then rebound.
     */
    public void removeProgressView() {
        try {
            if (isSearchView()) {
                HomeDescModel descModel = data.remove((data.size() - 1));
                Log.e("ProgressView remove ", descModel.isProgress + "--count=" + getSearchViewCount());
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only when the list is non-empty and its last entry is a progress placeholder.
     */
    public boolean isSearchView() {
        if (data.size() > 0) {
            if (data.get(data.size() - 1).isProgress) {
                return true;
            }

        }
        return false;
    }

    /**
     * Counts placeholder entries anywhere in the list. In this file it is used only in log
     * messages.
     */
    public int getSearchViewCount() {
        int count = 0;

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isProgress) {
                count++;

            }
        }
        return count;
    }


}
