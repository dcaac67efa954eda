/*
 * Shows a list of HomeDescModel items as cards with an image, title, view and like counts and a
 * category name, with no progress rows or ads. Pages are appended with addAll or addPage. The
 * row's string position tag leads onClick to the item, which opens the video detail screen through
 * LikesActivity.
 */
package com.solberex.statusstory.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.LikesActivity;
import com.solberex.statusstory.model.HomeDescModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.view.CustomTextView;

import java.util.ArrayList;

public class LikesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * onClick casts this to LikesActivity, so the adapter must be created with that activity.
     */
    Context acontext;
    int itemCount = 0;
    private ArrayList<HomeDescModel> data = new ArrayList<>();
    /**
     * Image height in pixels, 52% of the screen width, applied to every card's image.
     */
    int width = 0;

    public LikesListAdapter(Context context) {
        acontext = context;
        data.clear();
        width = (int) (AndroidUtilites.getScreenWidth() * 0.52f);
    }

    /**
     * Appends to the list, and itemCount keeps only this batch's size. The full list is rebound.
     */
    public void addAll(ArrayList<HomeDescModel> data_) {
        data.addAll(data_);
        itemCount = data_.size();
        notifyDataSetChanged();
    }


    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Identical to addAll: the items are appended and the whole list is rebound.
     */
    public void addPage(ArrayList<HomeDescModel> data_) {
        data.addAll(data_);
        itemCount = data_.size();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder only builds CellFeedViewHolder.
        bindGridFeedItem(position, (CellFeedViewHolder) viewHolder);

    }

    private void bindGridFeedItem(final int position, final CellFeedViewHolder viewHolder) {
        // Loads the image from the string form of getImage(), with the raw drawable as placeholder
        // and error image. No centerCrop is requested here.
        Glide.with(acontext).load(Uri.parse("" + data.get(position).getImage())).placeholder(R.drawable.raw)
                .error(R.drawable.raw).into(viewHolder.ivPhoto);

        viewHolder.tvTitle.setText("" + data.get(position).getTitle());
        viewHolder.tvViews.setText("" + data.get(position).getViewCount() + " Views");
        viewHolder.tvLikes.setText("" + data.get(position).getLike() + " Likes");
        viewHolder.tvCategories.setText("" + data.get(position).getCategoryName());
        // Only the row gets a position tag, since it is the only view with a click listener.
        viewHolder.llRow.setTag("" + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_list_likes, parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(view);
        cellFeedViewHolder.llRow = (LinearLayout) view.findViewById(R.id.llrow);
        cellFeedViewHolder.ivPhoto = (ImageView) view.findViewById(R.id.ivview);
        // Full-width image with fixed height from width, plus 12 dp margins on three sides and
        // none at the bottom.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        params1.setMargins(AndroidUtilites.dp(12), AndroidUtilites.dp(12), AndroidUtilites.dp(12), 0);
        cellFeedViewHolder.ivPhoto.setLayoutParams(params1);
        cellFeedViewHolder.tvTitle = (CustomTextView) view.findViewById(R.id.tvtitle);
        cellFeedViewHolder.tvViews = (CustomTextView) view.findViewById(R.id.tvviews);
        cellFeedViewHolder.tvLikes = (CustomTextView) view.findViewById(R.id.tvlikes);
        // The category label comes from the tvdownloadd id and gets no click listener, so tapping
        // it does nothing.
        cellFeedViewHolder.tvCategories = view.findViewById(R.id.tvdownloadd);
        cellFeedViewHolder.llRow.setOnClickListener(this);
        return cellFeedViewHolder;
    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        LinearLayout llRow;
        CustomTextView tvTitle, tvViews, tvLikes, tvCategories;
        /**
         * frameLayout is never assigned in this file.
         */
        FrameLayout frameLayout;

        public CellFeedViewHolder(View view) {
            super(view);
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llrow:
                // Parses the string tag back to an index, then stores the video id in the shared
                // static before asking LikesActivity to open its detail screen.
                int pos = Integer.parseInt("" + v.getTag());
                Constants.videoId=data.get(pos).getVideoId();
                ((LikesActivity) acontext).callVideoDetailActivity(data.get(pos).getVideoId());
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for all rows.
        return 0;
    }


}
