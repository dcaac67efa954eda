/*
 * Lists viewed videos as cards inside HistoryActivity, each with a thumbnail, title, counts and a
 * remove button. Rows are appended by addAll or addPage and emptied by clearAll. Tapping a row
 * stores the video id in Constants.videoId and asks the activity to open details. Remove first
 * reports the item's video id to HistoryActivity.actionRemove, with a flag that is true when it
 * was the last item. It then deletes the item from the list and rebinds. The row and the remove
 * button both carry the row position as a string tag, which onClick parses back.
 */
package com.solberex.statusstory.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.HistoryActivity;
import com.solberex.statusstory.model.HomeDescModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.view.CustomTextView;

import java.util.ArrayList;

/**
 * The constructor's context must be a HistoryActivity, because both click branches cast it to that
 * class.
 */
public class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    int itemCount = 0;
    private ArrayList<HomeDescModel> data;
    Context acontext;
    int width = 0;

    public HistoryListAdapter(Context context) {
        this.data = new ArrayList<HomeDescModel>();
        this.acontext = context;
        data.clear();
        // Becomes the thumbnail height; for example, a 1080-wide screen gives 561.
        width = (int) (AndroidUtilites.getScreenWidth() * 0.52f);

    }

    /**
     * Appends without clearing, just as addPage does.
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

    @Override
    public int getItemCount() {
        // Uses the list's size; itemCount only records the size of the last batch added.
        return data.size();
    }

    public void addPage(ArrayList<HomeDescModel> objects) {
        this.data.addAll(objects);
        itemCount = objects.size();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindGridFeedItem(position, (CellFeedViewHolder) holder);
    }

    private void bindGridFeedItem(int position, CellFeedViewHolder holder) {

        // R.drawable.raw is shown while loading and when the image cannot be loaded.
        Glide.with(acontext)
                .load(Uri.parse("" + data.get(position).getImage()))
                .placeholder(R.drawable.raw)
                .error(R.drawable.raw)
                .into(holder.ivPhoto);

        holder.tvTitle.setText("" + data.get(position).getTitle());
        // A count of 7 renders as "7 Views", and likes use the same pattern.
        holder.tvViews.setText(data.get(position).getViewCount() + " " + "Views");
        holder.tvLikes.setText(data.get(position).getLike() + " " + "Likes");
        holder.llRow.setTag("" + position);
        // The remove button gets the same index as its row, so both click branches resolve the
        // same item.
        holder.ivBtnRemove.setTag("" + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View layoutView = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_list_history, parent, false);
        CellFeedViewHolder mainHolder = new CellFeedViewHolder(layoutView);

        mainHolder.llRow = (LinearLayout) layoutView.findViewById(R.id.llrow);
        mainHolder.ivPhoto = (ImageView) layoutView.findViewById(R.id.ivview);
        // Full width with a fixed height of width pixels, plus 12 dp margins on the left, top and
        // right.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        layoutParams.setMargins(AndroidUtilites.dp(12), AndroidUtilites.dp(12), AndroidUtilites.dp(12), 0);
        mainHolder.ivPhoto.setLayoutParams(layoutParams);
        mainHolder.tvTitle = (CustomTextView) layoutView.findViewById(R.id.tvtitle);
        mainHolder.tvViews = (CustomTextView) layoutView.findViewById(R.id.tvviews);
        mainHolder.tvLikes = (CustomTextView) layoutView.findViewById(R.id.tvlikes);
        mainHolder.ivBtnRemove = (ImageButton) layoutView.findViewById(R.id.ivbtn_remove);


        // The row and the remove button share one listener, and onClick branches on their ids.
        mainHolder.llRow.setOnClickListener(this);
        mainHolder.ivBtnRemove.setOnClickListener(this);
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
            ((HistoryActivity) acontext).callVideoDetailActivity(data.get(txtPosition).getVideoId());

        } else if (id == R.id.ivbtn_remove) {
            int txtPosition = Integer.parseInt("" + view.getTag());

            // Evaluated before removal, so true means the list becomes empty afterwards; size 1
            // gives true, and size 2 or more gives false.
            if (data.size() == 1) {
                ((HistoryActivity) acontext).actionRemove(data.get(txtPosition).getVideoId(), true);
            } else {
                ((HistoryActivity) acontext).actionRemove(data.get(txtPosition).getVideoId(), false);
            }
            // Happens after actionRemove, whose argument reads data.get(txtPosition); removing
            // earlier would make that index point at the next item or past the end.
            data.remove(txtPosition);

            // Rebinding every row rewrites the tags, so rows after the removed one now carry
            // indices that are one lower and match the shortened list.
            notifyDataSetChanged();

        }


    }

    //INNER CLASS(View Holder)
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRow;
        ImageView ivPhoto;
        CustomTextView tvTitle, tvViews, tvLikes;
        FrameLayout frameLayout;
        ImageButton ivBtnRemove;

        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }
    }


}
