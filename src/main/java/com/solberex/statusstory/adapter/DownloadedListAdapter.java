/*
 * Lists downloaded videos as cards inside DownloadedActivity, each with a thumbnail, title,
 * counts, and remove and share buttons. Rows are appended by addAll or addPage and emptied by
 * clearAll. Tapping a row stores the video id in Constants.videoId and asks the activity to open
 * details. Remove reports the item to DownloadedActivity.actionRemove, along with a flag that is
 * true when it was the last one, and then drops it from the list. Share hands the item's video
 * string, parsed as a Uri, to IntentShareUtil. The row and both buttons carry the row position as
 * a string tag that onClick parses back.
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
import com.solberex.statusstory.activity.DownloadedActivity;
import com.solberex.statusstory.helper.IntentShareUtil;
import com.solberex.statusstory.model.HomeDescModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.view.CustomTextView;

import java.util.ArrayList;

/**
 * The constructor's context must be a DownloadedActivity, since each click branch either casts to
 * it or uses it to share.
 */
public class DownloadedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    int itemCount = 0;
    private ArrayList<HomeDescModel> data;
    Context acontext;
    int width = 0;

    public DownloadedListAdapter(Context context) {
        this.data = new ArrayList<HomeDescModel>();
        this.acontext = context;
        data.clear();
        // Thumbnail height; for example, a 1080-wide screen gives 561.
        width = (int) (AndroidUtilites.getScreenWidth() * 0.52f);

    }

    /**
     * Appends without clearing, so it behaves like addPage.
     */
    public void addAll(ArrayList<HomeDescModel> objects) {
        this.data.addAll(objects);
        itemCount = objects.size();
        notifyDataSetChanged();
    }

    public void addPage(ArrayList<HomeDescModel> objects) {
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
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindGridFeedItem(position, (CellFeedViewHolder) holder);
    }

    private void bindGridFeedItem(int position, CellFeedViewHolder holder) {

        // R.drawable.raw is shown while the thumbnail loads and if loading fails.
        Glide.with(acontext)
                .load(Uri.parse("" + data.get(position).getImage()))
                .placeholder(R.drawable.raw)
                .error(R.drawable.raw)
                .into(holder.ivPhoto);

        holder.tvTitle.setText("" + data.get(position).getTitle());
        // A count of 42 becomes "42 Views", and likes follow the same pattern.
        holder.tvViews.setText(data.get(position).getViewCount() + " " + "Views");
        holder.tvLikes.setText(data.get(position).getLike() + " " + "Likes");
        // The row and both buttons are tagged with the same index, so each click branch finds the
        // same item.
        holder.llRow.setTag("" + position);
        holder.ivbtnRemove.setTag("" + position);
        holder.ivbtnShare.setTag("" + position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View layoutView = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_list_downloads, parent, false);
        CellFeedViewHolder mainHolder = new CellFeedViewHolder(layoutView);

        mainHolder.llRow = (LinearLayout) layoutView.findViewById(R.id.llrow);
        mainHolder.ivPhoto = (ImageView) layoutView.findViewById(R.id.ivview);
        // Gives the thumbnail a fixed height of width pixels, with 12 dp margins on the sides and
        // top.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        layoutParams.setMargins(AndroidUtilites.dp(12), AndroidUtilites.dp(12), AndroidUtilites.dp(12), 0);
        mainHolder.ivPhoto.setLayoutParams(layoutParams);
        mainHolder.tvTitle = (CustomTextView) layoutView.findViewById(R.id.tvtitle);
        mainHolder.tvViews = (CustomTextView) layoutView.findViewById(R.id.tvviews);
        mainHolder.tvLikes = (CustomTextView) layoutView.findViewById(R.id.tvlikes);
        mainHolder.ivbtnRemove = (ImageButton) layoutView.findViewById(R.id.ivbtn_remove);
        mainHolder.ivbtnShare = (ImageButton) layoutView.findViewById(R.id.ivbtn_share);

        // The row and both buttons share one listener, and onClick tells them apart by view id.
        mainHolder.llRow.setOnClickListener(this);
        mainHolder.ivbtnRemove.setOnClickListener(this);
        mainHolder.ivbtnShare.setOnClickListener(this);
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
            // Set before the activity call, so code reading Constants.videoId gets this item.
            Constants.videoId = data.get(txtPosition).getVideoId();
            ((DownloadedActivity) acontext).callVideoDetailActivity(data.get(txtPosition).getVideoId());

        } else if (id == R.id.ivbtn_remove) {
            int txtPosition = Integer.parseInt("" + view.getTag());

            // The size is checked before removal, so true means this was the only item and the
            // list is about to be empty; size 1 gives true, and size 3 gives false.
            if (data.size() == 1) {
                ((DownloadedActivity) acontext).actionRemove(data.get(txtPosition).getVideoId(), data.get(txtPosition).getVideo(), true);
            } else {
                ((DownloadedActivity) acontext).actionRemove(data.get(txtPosition).getVideoId(), data.get(txtPosition).getVideo(), false);
            }
            // Runs after actionRemove because its arguments read data.get(txtPosition); removing
            // first would shift later items down, so the call would get the next item or throw at
            // the end.
            data.remove(txtPosition);

            // A full refresh rebinds every visible row, so the tags of rows after the removed one
            // drop by one; removing index 1 of 3 retags the old index 2 as 1.
            notifyDataSetChanged();

        } else if (id == R.id.ivbtn_share) {
            int txtPosition = Integer.parseInt("" + view.getTag());
            // Records the shared video id here too, even though sharing reads only the video
            // string.
            Constants.videoId = data.get(txtPosition).getVideoId();
            // getVideo is parsed as a Uri and passed to IntentShareUtil along with the context.
            IntentShareUtil.shareOnMoreVideoUri(acontext, Uri.parse(data.get(txtPosition).getVideo()));
        }
    }

    //INNER CLASS(View Holder)
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRow;
        ImageView ivPhoto;
        CustomTextView tvTitle, tvViews, tvLikes;
        FrameLayout frameLayout;
        ImageButton ivbtnRemove, ivbtnShare;

        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }
    }


}
