/*
 * Stand-in for Glide 3's request builders. The placeholder is shown at once; the model is then
 * decoded off the main thread (a local path, a file:// or content:// Uri, an http(s) URL; a local
 * .mp4 gives a frame through MediaMetadataRetriever) and the bitmap, or the error drawable when
 * loading fails, is set back on the main thread, cropped to the view by centerCrop(). A newer
 * request for the same view wins.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GenericRequestBuilder {
    /**
     * The stub has no memory or disk cache, unlike Glide, so every request decodes its model
     * again.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<ImageView, GenericRequestBuilder> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final Object model;
    private int placeholderId;
    private int errorId;
    private boolean centerCrop;

    GenericRequestBuilder(Context context, Object model) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.model = model;
    }

    public GenericRequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public GenericRequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public GenericRequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public GenericRequestBuilder asBitmap() {
        return this;
    }

    public void into(ImageView imageView) {
        into(new BitmapImageViewTarget(imageView));
    }

    /**
     * This stub accepts calls from any thread; Glide 3's into() asserts the main thread and throws
     * otherwise.
     */
    public void into(final BitmapImageViewTarget target) {
        final ImageView view = target.getView();
        CURRENT.put(view, this);
        if (centerCrop)
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (placeholderId != 0)
            view.setImageResource(placeholderId);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                try {
                    decoded = decode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap bitmap = decoded;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CURRENT.get(view) != GenericRequestBuilder.this)
                            return;
                        CURRENT.remove(view);
                        if (bitmap != null)
                            target.onResourceReady(centerCrop ? cropToView(bitmap, view) : bitmap);
                        else if (errorId != 0)
                            view.setImageResource(errorId);
                    }
                });
            }
        });
    }

    /**
     * centerCrop's work: scales the bitmap to cover the view's size (its layout size while it is not
     * laid out) and cuts what overflows evenly from both sides. A wrap_content side has no size to
     * fill, so such a view gets the bitmap whole.
     */
    private static Bitmap cropToView(Bitmap bitmap, ImageView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || params.width == ViewGroup.LayoutParams.WRAP_CONTENT
                || params.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            return bitmap;
        // Glide waits for the view to be measured before it loads, but this stub crops at once and
        // falls back to the layout params of a view that has not been laid out.
        int width = view.getWidth() > 0 ? view.getWidth() : params.width;
        int height = view.getHeight() > 0 ? view.getHeight() : params.height;
        if (width <= 0 || height <= 0 || (width == bitmap.getWidth() && height == bitmap.getHeight()))
            return bitmap;
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }

    private Bitmap decode() throws Exception {
        Uri uri;
        if (model instanceof Uri)
            uri = (Uri) model;
        else if (model instanceof File)
            uri = Uri.fromFile((File) model);
        else if (model instanceof String && ((String) model).contains("://"))
            uri = Uri.parse((String) model);
        else if (model instanceof String)
            uri = Uri.fromFile(new File((String) model));
        else
            return null;

        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        if (scheme.equals("http") || scheme.equals("https")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        }
        if (scheme.equals("content")) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
        if (!scheme.equals("file") || uri.getPath() == null || !new File(uri.getPath()).isFile())
            return null;
        if (uri.getPath().endsWith(".mp4")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri.getPath());
                return retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
        }
        try (InputStream in = new FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
