/*
 * Shows a vertical list of video entries as cards with a picture, title, view count, like count
 * and category label, and turns taps into navigation. Entries are appended through addAll or
 * addPage. While the next page loads, addProgressView can put a placeholder entry with isProgress
 * set at the end, and removeProgressView drops it again. Each row's list position is stored as a
 * string tag when it is bound and read back in onClick. A row tap records the video id in
 * Constants and asks the hosting MainActivity to open it. A tap on the category label starts
 * CategoryActivity for that category.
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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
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

public class PopularListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Used for Glide, for starting activities and, on row taps, cast to MainActivity, so the
     * adapter must be created with a MainActivity for row clicks to work.
     */
    Context acontext;
    /**
     * Holds only the size of the most recent batch given to addAll or addPage, not the list total,
     * which getItemCount takes from data.
     */
    int itemCount=0;
    private ArrayList<HomeDescModel> data = new ArrayList<>();

    public PopularListAdapter(Context acontext) {
        this.acontext = acontext;
        this.data.clear();
        // Image height is 52% of the screen width, truncated; a 1080 px screen gives 561. The
        // later `width=0` initializer runs before this constructor body, so it does not overwrite
        // this value.
        width = (int) (AndroidUtilites.getScreenWidth() * 0.52f);
    }
    /**
     * Appends rather than replaces; call clearAll first to show a fresh list. notifyDataSetChanged
     * rebinds every row, which also refreshes the position tags.
     */
    public void addAll(ArrayList<HomeDescModel> mcList) {
        data.addAll(mcList);
        itemCount=mcList.size();
        notifyDataSetChanged();
    }
    public void clearAll() {
        data.clear();
        notifyDataSetChanged();

    }
    /**
     * New items go after whatever is last, so if a progress placeholder is still at the end,
     * removeProgressView has to run first or the spinner row ends up mid-list.
     */
    public void addPage(ArrayList<HomeDescModel> mcList) {
        data.addAll(mcList);
        itemCount=mcList.size();
        notifyDataSetChanged();

    }



    @Override
    public int getItemCount() {
        // The count includes any progress placeholder rows.
        return data.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CellFeedViewHolder and
        // getItemViewType always returns 0.
        bindGridFeedItem(position, (CellFeedViewHolder) holder);
    }


    int width=0;

    private void bindGridFeedItem(int position, final CellFeedViewHolder holder) {


        // The image request runs before the placeholder check, so placeholder rows also start one.
        // Appending "" passes the text "null" instead of a null image, and the raw drawable shows
        // while loading and on error.
        Glide.with(acontext).load(Uri.parse(data.get(position).getImage() + "")).
                placeholder(R.drawable.raw).error(R.drawable.raw).
                into(holder.ivPhoto);

        // Placeholder rows show only the spinner container and return before text binding; their
        // recycled text stays hidden rather than cleared.
        if(data.get(position).isProgress)
        {
            Log.e("true","====>");
            holder.llProgressbarContainer.setVisibility(View.VISIBLE);
            holder.llMainLayoutImage.setVisibility(View.GONE);
            holder.llMainLayoutText.setVisibility(View.GONE);
            return;
        }
        else
        {
            Log.e("false","====>");

            // Visibility is reset in both branches because holders are recycled, and a holder last
            // used for a placeholder would otherwise keep its content hidden.
            holder.llProgressbarContainer.setVisibility(View.GONE);
            holder.llMainLayoutImage.setVisibility(View.VISIBLE);
            holder.llMainLayoutText.setVisibility(View.VISIBLE);
        }

        // Appending "" prints "null" for missing fields instead of passing null to setText.
        holder.tvTitle.setText(data.get(position).getTitle()+"");
        holder.tvViews.setText(data.get(position).getViewCount()+" Views");
        holder.tvLikes.setText(data.get(position).getLike()+" Likes");
        holder.tvDownload.setText(data.get(position).getCategoryName()+"");
        // Positions are stored as strings and parsed back in onClick, so they stay correct only
        // while rows are rebound after the list shifts.
        holder.llRow.setTag(position + "");
        holder.tvDownload.setTag(position + "");



    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_list, parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(v);
        cellFeedViewHolder.llRow = (LinearLayout) v.findViewById(R.id.llrow);
        cellFeedViewHolder.llMainLayoutImage = (LinearLayout) v.findViewById(R.id.llMainLayoutImage);
        cellFeedViewHolder.llMainLayoutText = (LinearLayout) v.findViewById(R.id.llMainLayoutText);
        cellFeedViewHolder.llProgressbarContainer = (LinearLayout) v.findViewById(R.id.llProgressbarContainer);
        cellFeedViewHolder.ivPhoto = (ImageView) v.findViewById(R.id.ivview);
        // The image fills the width, its height is fixed to the precomputed width value, and it
        // has 12 dp margins on the left, top and right with none at the bottom.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        param.setMargins(AndroidUtilites.dp(12), AndroidUtilites.dp(12), AndroidUtilites.dp(12), 0);
        cellFeedViewHolder.ivPhoto.setLayoutParams(param);


        cellFeedViewHolder.tvTitle = (CustomTextView) v.findViewById(R.id.tvtitle);
        cellFeedViewHolder.tvViews= (CustomTextView) v.findViewById(R.id.tvviews);
        cellFeedViewHolder.tvLikes = (CustomTextView) v.findViewById(R.id.tvlikes);
        cellFeedViewHolder.tvDownload = (CustomTextView) v.findViewById(R.id.tvdownload);
        // The adapter is the single listener for both the row and the label, and onClick tells
        // them apart by view id.
        cellFeedViewHolder.llRow.setOnClickListener(this);
        cellFeedViewHolder.tvDownload.setOnClickListener(this);

        return cellFeedViewHolder;
    }

    /**
     * Requests a native ad for the unit id in R.string.native_ads with default video options. On
     * load it inflates ad_unified, fills it through AdManager and puts it in the view's
     * fl_adplaceholder frame. A failure is only logged.
     */
    private void refreshAd(final View view, final CellFeedViewHolder cellFeedViewHolder) {
        AdLoader.Builder builder = new AdLoader.Builder(acontext, acontext.getResources().getString(R.string.native_ads));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                cellFeedViewHolder.frameLayout = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);


                LayoutInflater inflater = (LayoutInflater) acontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified, null);

                AdManager.populateUnifiedNativeAdView(unifiedNativeAd, adView);

                // Clearing the frame first makes a repeated load replace the previous ad instead
                // of stacking it.
                cellFeedViewHolder.frameLayout.removeAllViews();

                cellFeedViewHolder.frameLayout.addView(adView);

            }

        });

        VideoOptions videoOptions = new VideoOptions.
                Builder().
                build();

        NativeAdOptions adOptions = new NativeAdOptions.
                Builder().
                setVideoOptions(videoOptions).
                build();


        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Constraints", "onAdFailedToLoad: Failed to load native ad: ");

            }

        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());
        Log.e("Constraints", "refreshAd: load ad -----------------> ");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.llrow:
                // Reads back the position string set in bindGridFeedItem.
                int position = Integer.parseInt(v.getTag() + "");

                // The id goes into the static Constants.videoId before the activity call, so other
                // screens can read it too.
                Constants.videoId = data.get(position).getVideoId();
                ((MainActivity) acontext).callVideoDetailActivity(data.get(position).getVideoId());
                break;

            case R.id.tvdownload:

                int pos = Integer.parseInt(v.getTag() + "");
                // The category id and name are passed as string extras, with "null" for missing
                // values.
                Intent intent = new Intent(acontext, CategoryActivity.class);
                intent.putExtra("category",data.get(pos).getCategoryId()+"");
                intent.putExtra("categoryname",data.get(pos).getCategoryName()+"");
                acontext.startActivity(intent);
                break;




        }

    }
    //////////// for Progress view add Progress Bar
    public void addProgressView() {
        try {
            // The placeholder is a bare HomeDescModel whose only set field is isProgress.
            HomeDescModel descModel = new HomeDescModel();
            descModel.isProgress = true;
            data.add(descModel);
            Log.e("ProgressView add ", "size=" + data.size() + "-- count=" + getSearchViewCount());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the new last row is announced, so existing rows and their position tags stay as
        // bound. Nothing stops several placeholders from being added.
        notifyItemInserted(data.size() - 1);
    }

    //////////// for Progress view remove Progress Bar
    public void removeProgressView() {

        try {
            // Removes the last entry only if it is a placeholder. With no placeholder at the end
            // the list is left unchanged, and a placeholder anywhere else is never removed here.
            if (isSearchView()) {
                boolean last = data.remove(data.size() - 1).isProgress;
                Log.e("ProgressView remove ", (last + "") + "--count=" + getSearchViewCount());
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////  for check is Progress view or not
    public boolean isSearchView() {
        boolean isProgress = false;
        // An empty list yields false, so the size() - 1 lookup is never made on it.
        if (data.size() > 0) {
            isProgress = data.get(data.size() - 1).isProgress;
        }
        return isProgress;
    }

    /////////// for get total no of Progress view
    public int getSearchViewCount() {
        // Counts every placeholder in the list, not just a trailing one; the result is only used
        // in log messages.
        int c = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isProgress) {
                c++;
            }
        }
        return c;
    }

    @Override
    public int getItemViewType(int position) {
            // Only one view type exists, so placeholder rows reuse the item_list layout and are
            // told apart by visibility in bindGridFeedItem.
            return 0;
    }
    /**
     * Child views are looked up once in onCreateViewHolder. frameLayout is set only by refreshAd's
     * load callback.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        LinearLayout llRow,llMainLayoutImage,llMainLayoutText,llProgressbarContainer;
        CustomTextView tvTitle,tvDownload,tvViews,tvLikes;
        FrameLayout frameLayout;

        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }
    }

}
