/*
 * Shows a RecyclerView list of category names and opens CategoryActivity for the tapped one. Rows
 * come from one list, which addAll replaces and addPage extends. Each bound row stores its
 * position as a string tag, and the adapter's single click listener parses that tag back to find
 * the model. It then sends the model's id and name as intent extras.
 */
package com.solberex.statusstory.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.CategoryActivity;
import com.solberex.statusstory.model.CategoryDescModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.ApplicationLoader;
import com.solberex.statusstory.view.CustomTextView;

import java.util.ArrayList;

/**
 * The adapter is the click listener for every row, so one onClick serves all holders and tells
 * rows apart only by the tag written in bindGridFeedItem.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    int itemCount = 0;
    private ArrayList<CategoryDescModel> data;
    Context acontext;
    int width = 0;

    public CategoryListAdapter(Context context) {
        this.data = new ArrayList<CategoryDescModel>();
        this.acontext = context;
        data.clear();
        // The value is 52% of the screen width, truncated; a 1080-wide screen gives (int) 561.6 =
        // 561.
        width = (int) (AndroidUtilites.getScreenWidth() * 0.52f);

    }


    public void clearAll() {
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so the given list replaces the current rows; passing an empty list
     * leaves the adapter empty.
     */
    public void addAll(ArrayList<CategoryDescModel> objects) {
        this.data.clear();
        this.data.addAll(objects);
        itemCount = objects.size();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so 10 rows plus a 5-item page gives getItemCount 15, while
     * itemCount holds only the 5.
     */
    public void addPage(ArrayList<CategoryDescModel> objects) {
        this.data.addAll(objects);
        itemCount = objects.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from the list itself, not from itemCount, which only records the size of
        // the last batch.
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The cast holds because getItemViewType returns 0 for every position and
        // onCreateViewHolder only builds CellFeedViewHolder.
        bindGridFeedItem(position, (CellFeedViewHolder) holder);
    }


    private void bindGridFeedItem(int position, CellFeedViewHolder holder) {


        // String concatenation turns a null name into the text "null" instead of throwing.
        holder.tvTitle.setText("" + data.get(position).getCategoryName());
        // The tag is rewritten on every bind, so after notifyDataSetChanged it matches the row's
        // current index in data.
        holder.llRow.setTag("" + position);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View layoutView = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_category_list, parent, false);
        CellFeedViewHolder mainHolder = new CellFeedViewHolder(layoutView);

        mainHolder.llRow = (LinearLayout) layoutView.findViewById(R.id.llrow);


        mainHolder.tvTitle = (CustomTextView) layoutView.findViewById(R.id.tvtitle);


        // The listener is attached once, when the holder is created; recycled holders keep it and
        // only their tag changes.
        mainHolder.llRow.setOnClickListener(this);
        return mainHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onClick(View view) {


        if (view.getId() == R.id.llrow) {
            // Works only because every bound row's tag holds a decimal index string.
            int txtPosition = Integer.parseInt("" + view.getTag());
            Intent i = new Intent(acontext, CategoryActivity.class);
            // Concatenation sends both extras as Strings, even if the id is numeric, so
            // CategoryActivity must read them as strings.
            i.putExtra("category", "" + data.get(txtPosition).getCategoryId());
            i.putExtra("categoryname", "" + data.get(txtPosition).getCategoryName());
            acontext.startActivity(i);


        }


    }

    //INNER CLASS(View Holder)
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRow;

        CustomTextView tvTitle;


        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }
    }


}
