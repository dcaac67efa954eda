/*
 * Shows a list of strings, each passed to Glide as an image source, as circular thumbnails ringed
 * in the primary color. circleImage loads each source as a bitmap, center-crops it, draws the ring
 * in addBorder, and wraps the result in a circular RoundedBitmapDrawable. Tapping a thumbnail
 * publishes the whole list through Constants.listStatus and opens StatusViewActivity at that
 * position. CircleTransform is a separate Glide transformation that crops a bitmap to a centered
 * circle; the binding here does not use it.
 */
package com.solberex.statusstory.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.solberex.statusstory.R;
import com.solberex.statusstory.activity.StatusViewActivity;
import com.solberex.statusstory.utils.Constants;

import java.util.ArrayList;

public class MainStatusListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context acontext;
    int itemCount = 0;
    /**
     * Image sources handed straight to Glide's load. This same object is published to
     * Constants.listStatus on click.
     */
    private ArrayList<String> data = new ArrayList<>();


   public MainStatusListAdapter(Context context) {
        acontext = context;

    }

    /**
     * Unlike the other adapters, this replaces the contents by clearing first, then rebinds
     * everything.
     */
    public void addAll(ArrayList<String> data_) {
        data.clear();
        data.addAll(data_);
        itemCount = data_.size();
        notifyDataSetChanged();
    }


    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }




    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        bindGridFeedItem(position, (CellFeedViewHolder) viewHolder);

    }

    private void bindGridFeedItem(final int position, final CellFeedViewHolder viewHolder) {
       // Stores the position as an Integer. onClick reads it back by concatenating it into a
       // string and parsing it.
       viewHolder.llRow.setTag(position);

        circleImage(viewHolder.ivView, data.get(position),true);
    }

    /**
     * Generic so any source type Glide accepts can be loaded. asBitmap yields a Bitmap that
     * setResource can redraw, and border decides whether the ring is added before rounding.
     */
    public static <T> void circleImage(final ImageView imageView, final T source, final boolean border) {
        Glide.with(imageView.getContext())
                .load(source)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), border ? addBorder(resource, imageView.getContext()) : resource);
                        // Makes the drawable circular, with a radius of half the bitmap's smaller
                        // side.
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Returns a copy 8 px larger in each dimension, with the image inset by 4 px. For example,
     * 100x80 gives 108x88, radius min(40, 50) = 40, center (54, 44).
     */
    private static Bitmap addBorder(Bitmap resource, Context context) {

        int w = resource.getWidth(), h = resource.getHeight();

        int radius = Math.min(h / 2, w / 2);

        Bitmap output = Bitmap.createBitmap(w + 8, h + 8, Bitmap.Config.ARGB_8888);

        Paint p = new Paint();

        p.setAntiAlias(true);

        Canvas c = new Canvas(output);

        // Starts from a fully transparent canvas, so everything outside the circle stays
        // see-through.
        c.drawARGB(0, 0, 0, 0);

        p.setStyle(Paint.Style.FILL);

        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

        // SRC_IN keeps the bitmap only where the filled circle was drawn, masking the image to
        // that disc.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        c.drawBitmap(resource, 4, 4, p);

        // Clears the mask mode so the ring stroke draws normally on top.
        p.setXfermode(null);

        p.setStyle(Paint.Style.STROKE);

        p.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        // The 6 px stroke is centered on the radius, reaching 3 px outside it, which stays within
        // the 4 px margin.
        p.setStrokeWidth(6);

        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

        return output;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(acontext).inflate(R.layout.item_status, parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(view);
        cellFeedViewHolder.llRow = (FrameLayout) view.findViewById(R.id.llrow);
        cellFeedViewHolder.ivView = (ImageView) view.findViewById(R.id.ivview);
        // The adapter handles row clicks itself and matches on the llrow id in onClick.
        cellFeedViewHolder.llRow.setOnClickListener(this);

        return cellFeedViewHolder;
    }




    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        ImageView ivView;
        FrameLayout llRow;

        public CellFeedViewHolder(View view) {
            super(view);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.llrow:
                int pos=Integer.parseInt(""+v.getTag());
                // Assigns this adapter's own list object, not a copy, so a later addAll or
                // clearData also changes what Constants.listStatus holds.
                Constants.listStatus=data;

                Intent intent=new Intent(acontext, StatusViewActivity.class);
                // The viewer receives the tapped index and the origin marker main.
                intent.putExtra("position",pos);
                intent.putExtra("from","main");
                acontext.startActivity(intent);

                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Inner Glide transformation that crops the bitmap to a centered square and paints it as a
     * circle. The binding above does not use it.
     */
    public class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null)
                return null;

            // The square side is the smaller dimension, offset to the center. For example, 200x120
            // gives size 120, x = 40, y = 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a bitmap from Glide's pool when one of that size is available, and otherwise
            // allocates one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The clamped shader paints the squared image only inside the drawn circle of radius
            // size/2.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The class name serves as this transformation's cache key, so all instances share one
            // key.
            return getClass().getName();
        }
    }







}
