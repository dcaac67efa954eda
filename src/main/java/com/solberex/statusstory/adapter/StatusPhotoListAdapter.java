/*
 * Shows status images as square thumbnails, each one third of the screen width, from a list of
 * image sources held as strings. addAll replaces the list and addPage appends to it. A tap shares
 * the whole list through the static Constants.listStatus and starts StatusViewActivity with the
 * tapped position and the source marker "inner".
 */
package com.solberex.statusstory.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.StatusViewActivity;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.Constants;

import java.util.ArrayList;

public class StatusPhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context acontext;
    int itemCount = 0;
    private ArrayList<String> data = new ArrayList<>();

    public StatusPhotoListAdapter(Context acontext) {
        this.acontext = acontext;
        // Integer division gives the side of each square; 1080 px gives 360, and 1081 px also
        // gives 360.
        width = AndroidUtilites.getScreenWidth() / 3;
    }

    /**
     * Clears before adding, so unlike in the other adapters this replaces the whole list.
     * itemCount keeps only the new batch size.
     */
    public void addAll(ArrayList<String> mcList) {
        this.data.clear();
        data.addAll(mcList);
        itemCount = mcList.size();
        notifyDataSetChanged();

    }

    /**
     * Appends without clearing; only the batch size is kept in itemCount.
     */
    public void addPage(ArrayList<String> mcList) {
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
        bindGridFeedItem(position, (CellFeedViewHolder) holder);
    }


    int width = 0;

    private void bindGridFeedItem(int position, final CellFeedViewHolder holder) {


        // The string goes to Glide unchanged, with no placeholder or error drawable, so a slot
        // stays blank until its image loads.
        Glide.with(acontext).load(data.get(position))
                .into(holder.ivPhoto);

        // onClick reads this position string back to tell which thumbnail was tapped.
        holder.llRow.setTag(position + "");

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_statusphoto, parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(v);
        cellFeedViewHolder.llRow = (LinearLayout) v.findViewById(R.id.llrow);
        cellFeedViewHolder.ivPhoto = (ImageView) v.findViewById(R.id.ivview);

        // Equal width and height make each thumbnail square.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
        cellFeedViewHolder.ivPhoto.setLayoutParams(param);
        cellFeedViewHolder.llRow.setOnClickListener(this);

        return cellFeedViewHolder;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.llrow:
                int pos = Integer.parseInt(v.getTag() + "");
                // Assigns the adapter's own list object, not a copy, so later addAll or addPage
                // calls also change what Constants.listStatus holds.
                Constants.listStatus = data;
                Intent intent = new Intent(acontext, StatusViewActivity.class);
                // The position is passed as an int extra, so the viewer can open at the tapped
                // image within Constants.listStatus.
                intent.putExtra("position",pos);
                intent.putExtra("from","inner");
                acontext.startActivity(intent);
                break;


        }

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        LinearLayout llRow;

        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }
    }

}
