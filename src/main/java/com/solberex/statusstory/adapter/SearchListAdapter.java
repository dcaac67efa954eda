/*
 * Shows search results as video cards with a picture, title, views, likes and category label, with
 * no loading placeholder rows. Results are appended through addAll or addPage, and clearData
 * empties the list before a new search. Each row's position is stored as a string tag at bind
 * time. A row tap records the video id in Constants and asks the hosting SearchActivity to open
 * it, and a label tap starts CategoryActivity for that category.
 */
package com.solberex.statusstory.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.solberex.statusstory.activity.SearchActivity;
import com.solberex.statusstory.model.HomeDescModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.view.CustomTextView;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Cast to SearchActivity on row taps, so the adapter must be created with a SearchActivity.
     */
    Context acontext;
    int itemCount = 0;
    private ArrayList<HomeDescModel> data = new ArrayList<>();

    public SearchListAdapter(Context acontext) {
        this.acontext = acontext;
        this.data.clear();
        // Image height is 52% of the screen width, truncated; 1080 px gives 561. The later `width
        // = 0` initializer runs before this body.
        width = (int) (AndroidUtilites.getScreenWidth() * 0.52f);
    }

    public void clearData() {
        this.data.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends, like addPage, and itemCount keeps only the batch size; clearData is needed to
     * replace results.
     */
    public void addAll(ArrayList<HomeDescModel> mcList) {
        data.addAll(mcList);
        itemCount = mcList.size();
        notifyDataSetChanged();

    }

    public void addPage(ArrayList<HomeDescModel> mcList) {
        data.addAll(mcList);
        itemCount = mcList.size();
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because only CellFeedViewHolder is ever created.
        bindGridFeedItem(position, (CellFeedViewHolder) holder);
    }


    int width = 0;

    private void bindGridFeedItem(int position, final CellFeedViewHolder holder) {


        // Appending "" turns a missing image into the text "null", and the raw drawable covers
        // loading and errors.
        Glide.with(acontext).load(Uri.parse(data.get(position).getImage() + "")).
                placeholder(R.drawable.raw).error(R.drawable.raw).
                into(holder.ivPhoto);


        holder.tvTitle.setText(data.get(position).getTitle() + "");
        holder.tvViews.setText(data.get(position).getViewCount() + " Views");
        holder.tvLikes.setText(data.get(position).getLike() + " Likes");
        holder.tvDownload.setText(data.get(position).getCategoryName() + "");
        // The position strings are parsed back in onClick, so they stay valid only while rows are
        // rebound after list changes.
        holder.llRow.setTag(position + "");
        holder.tvDownload.setTag(position + "");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_list_likes, parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(v);
        cellFeedViewHolder.llRow = (LinearLayout) v.findViewById(R.id.llrow);
        cellFeedViewHolder.ivPhoto = (ImageView) v.findViewById(R.id.ivview);
        // Full width, height fixed to the precomputed width, and 12 dp margins on all sides except
        // the bottom.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        param.setMargins(AndroidUtilites.dp(12), AndroidUtilites.dp(12), AndroidUtilites.dp(12), 0);
        cellFeedViewHolder.ivPhoto.setLayoutParams(param);


        cellFeedViewHolder.tvTitle = (CustomTextView) v.findViewById(R.id.tvtitle);
        cellFeedViewHolder.tvViews = (CustomTextView) v.findViewById(R.id.tvviews);
        cellFeedViewHolder.tvLikes = (CustomTextView) v.findViewById(R.id.tvlikes);
        // The item_list_likes layout uses the id tvdownloadd, and onClick matches on that same id.
        cellFeedViewHolder.tvDownload = (CustomTextView) v.findViewById(R.id.tvdownloadd);

        cellFeedViewHolder.llRow.setOnClickListener(this);
        cellFeedViewHolder.tvDownload.setOnClickListener(this);

        return cellFeedViewHolder;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.llrow:
                int position = Integer.parseInt(v.getTag() + "");
                // The static Constants.videoId is set before SearchActivity opens the video.
                Constants.videoId = data.get(position).getVideoId();
                ((SearchActivity) acontext).callVideoDetailActivity(data.get(position).getVideoId());
                break;

            case R.id.tvdownloadd:
                int pos = Integer.parseInt(v.getTag() + "");
                // The category name and id travel as string extras, with "null" for missing
                // values.
                Intent intent = new Intent(acontext, CategoryActivity.class);
                intent.putExtra("categoryname",data.get(pos).getCategoryName()+"");
                intent.putExtra("category",data.get(pos).getCategoryId()+"");
                acontext.startActivity(intent);

                break;

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists.
        return 0;
    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        LinearLayout llRow;
        CustomTextView tvTitle, tvDownload, tvViews, tvLikes;

        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }
    }

}
