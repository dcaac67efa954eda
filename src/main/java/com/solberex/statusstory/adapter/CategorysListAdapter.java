/*
 * Shows one card per HomeDescModel item, with a thumbnail, title, view and like counts and a
 * category label, inside CategoryActivity. Both addAll and addPage append to the same list, and
 * clearAll empties it. A tap on a row stores the video id in Constants.videoId and asks the
 * activity to open its details. A tap on the category label asks the activity to call its API with
 * that item's category id. Both clickable views carry the row position as a string tag, which
 * onClick parses to find the item.
 */
package com.solberex.statusstory.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.CategoryActivity;
import com.solberex.statusstory.model.HomeDescModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.view.CustomTextView;

import java.util.ArrayList;

/**
 * The context given to the constructor must be a CategoryActivity, because onClick casts it to
 * that class.
 */
public class CategorysListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    int itemCount = 0;
    private ArrayList<HomeDescModel> data;
    Context acontext;
    int width = 0;

    public CategorysListAdapter(Context context) {
        this.data = new ArrayList<HomeDescModel>();
        this.acontext = context;
        data.clear();
        // Becomes the thumbnail height in onCreateViewHolder; a 1080-wide screen gives 561.
        width = (int) (AndroidUtilites.getScreenWidth() * 0.52f);

    }


    /**
     * Appends without clearing, exactly as addPage does, so replacing the rows needs clearAll
     * first.
     */
    public void addAll(ArrayList<HomeDescModel> objects) {
        this.data.addAll(objects);
        itemCount = objects.size();
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public void addPage(ArrayList<HomeDescModel> objects) {
        this.data.addAll(objects);
        itemCount = objects.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        bindGridFeedItem(position, (CellFeedViewHolder) holder);
    }


    private void bindGridFeedItem(int position, CellFeedViewHolder holder) {


        // Glide shows R.drawable.raw while the image loads and again if loading fails.
        Glide.with(acontext)
                .load(Uri.parse("" + data.get(position).getImage()))
                .placeholder(R.drawable.raw)
                .error(R.drawable.raw)
                .into(holder.ivPhoto);

        holder.tvTitle.setText("" + data.get(position).getTitle());
        holder.tvViews.setText(data.get(position).getViewCount() + " " + "Views");
        holder.tvLikes.setText(data.get(position).getLike() + " " + "Likes");
        // This label shows the category name, and its click starts the category API call, not a
        // download.
        holder.tvDownload.setText("" + data.get(position).getCategoryName());
        holder.llRow.setTag("" + position);
        // Both clickable views get the same index, so either click resolves to the same item.
        holder.tvDownload.setTag("" + position);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View layoutView = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_list, parent, false);
        CellFeedViewHolder mainHolder = new CellFeedViewHolder(layoutView);

        mainHolder.llRow = (LinearLayout) layoutView.findViewById(R.id.llrow);
        mainHolder.ivPhoto = (ImageView) layoutView.findViewById(R.id.ivview);
        // Full width with a fixed height of width pixels, with 12 dp margins left, top and right
        // and none at the bottom, so every thumbnail has the same height whatever the image's
        // size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        layoutParams.setMargins(AndroidUtilites.dp(12), AndroidUtilites.dp(12), AndroidUtilites.dp(12), 0);
        mainHolder.ivPhoto.setLayoutParams(layoutParams);
        mainHolder.tvTitle = (CustomTextView) layoutView.findViewById(R.id.tvtitle);
        mainHolder.tvViews = (CustomTextView) layoutView.findViewById(R.id.tvviews);
        mainHolder.tvLikes = (CustomTextView) layoutView.findViewById(R.id.tvlikes);
        mainHolder.tvDownload = (CustomTextView) layoutView.findViewById(R.id.tvdownload);


        // The row and the category label share this listener, and onClick branches on view id.
        mainHolder.llRow.setOnClickListener(this);
        mainHolder.tvDownload.setOnClickListener(this);
        return mainHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.llrow) {
            int txtPosition = Integer.parseInt("" + view.getTag());
            // Set before the activity call, so code reading Constants.videoId sees the tapped
            // item.
            Constants.videoId = data.get(txtPosition).getVideoId();
            ((CategoryActivity) acontext).callVideoDetailActivity(data.get(txtPosition).getVideoId());

        } else if (id == R.id.tvdownload) {
            // Reads the same position tag that bindGridFeedItem put on the label.
            int txtPosition = Integer.parseInt("" + view.getTag());
            ((CategoryActivity) acontext).callApi(data.get(txtPosition).getCategoryId());

        }
    }

    //INNER CLASS(View Holder)
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRow;
        ImageView ivPhoto;
        CustomTextView tvTitle, tvViews, tvLikes, tvDownload;

        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }
    }


}
