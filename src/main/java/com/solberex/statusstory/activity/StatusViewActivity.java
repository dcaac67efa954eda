/*
 * Shows the status files of Constants.listStatus, starting at the "position" extra; a swipe moves
 * through the list. Images load through Glide and .mp4 files play in a VideoView. Opened from the
 * main screen ("from" = "main") it offers Save, which copies the shown file into WPPhotos/ or
 * WPVideos/ under Constants.MY_SAVE_DIRECTORY; opened from the saved files ("inner") it does not.
 * The share buttons pass the shown file to the matching IntentShareUtil helper; Instagram is
 * offered for images only.
 */
package com.solberex.statusstory.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.solberex.statusstory.R;
import com.solberex.statusstory.helper.IntentShareUtil;
import com.solberex.statusstory.utils.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every action works on the shown file by looking up the pager's current item in
 * Constants.listStatus, so that list must keep the same paths in the same order while this screen
 * is open.
 */
public class StatusViewActivity extends AppCompatActivity implements View.OnClickListener {
    ViewPager viewPager;
    /**
     * Kept as a field because showActionsFor changes its visibility on every page change, not only
     * at start.
     */
    View btnInstagram;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_view);

        viewPager = findViewById(R.id.vp_status);
        viewPager.setAdapter(new StatusPagerAdapter());
        // The position is applied after setAdapter, since ViewPager can only move to an item its
        // adapter has; a missing extra gives 0, and ViewPager clamps a value past the end to the
        // last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        View btnSave = findViewById(R.id.btn_status_save);
        // Comparing from the literal side keeps a missing "from" extra from throwing; it hides
        // Save, just as "inner" does.
        btnSave.setVisibility("main".equals(getIntent().getStringExtra("from")) ? View.VISIBLE : View.GONE);
        btnSave.setOnClickListener(this);
        btnInstagram = findViewById(R.id.btn_status_instagram);
        btnInstagram.setOnClickListener(this);
        findViewById(R.id.btn_status_whatsapp).setOnClickListener(this);
        findViewById(R.id.btn_status_facebook).setOnClickListener(this);
        findViewById(R.id.btn_status_more).setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showActionsFor(position);
            }
        });
        // The listener above fires only for later page changes, not for the item set before it was
        // added, so the first page's buttons are set here.
        showActionsFor(viewPager.getCurrentItem());
    }

    private void showActionsFor(int position) {
        btnInstagram.setVisibility(isVideo(Constants.listStatus.get(position)) ? View.GONE : View.VISIBLE);
    }

    private static boolean isVideo(String path) {
        // The suffix check is case-sensitive: "clip.mp4" counts as a video, while "clip.MP4" or a
        // .3gp file is treated as an image, loaded by Glide and offered to Instagram.
        return path.endsWith(".mp4");
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so the action follows the page shown now and not the one the screen
        // opened on.
        String path = Constants.listStatus.get(viewPager.getCurrentItem());
        boolean video = isVideo(path);
        switch (v.getId()) {
            case R.id.btn_status_save:
                saveStatus(new File(path), video);
                break;
            case R.id.btn_status_whatsapp:
                if (video)
                    IntentShareUtil.shareOnWhatsAppFileVideo(this, path);
                else
                    IntentShareUtil.shareOnWhatsAppFile(this, path);
                break;
            case R.id.btn_status_facebook:
                if (video)
                    IntentShareUtil.shareOnFBFileVideo(this, path);
                else
                    IntentShareUtil.shareOnFBFile(this, path);
                break;
            case R.id.btn_status_instagram:
                IntentShareUtil.shareOnInstaFile(this, path);
                break;
            case R.id.btn_status_more:
                // Only the video share of the More button also gets the bare file name, the last
                // part of the path.
                if (video)
                    IntentShareUtil.shareOnMoreFileVideo(this, path, new File(path).getName());
                else
                    IntentShareUtil.shareOnMoreFile(this, path);
                break;
        }
    }

    /**
     * Copies the status into WPVideos/ (.mp4) or WPPhotos/ (images) under the save directory.
     */
    private void saveStatus(File source, boolean video) {
        // The subfolder is joined by plain string concatenation, so MY_SAVE_DIRECTORY must end
        // with a separator; a status /x/a.jpg lands at MY_SAVE_DIRECTORY + "WPPhotos/a.jpg".
        File directory = new File(Constants.MY_SAVE_DIRECTORY + (video ? "WPVideos/" : "WPPhotos/"));
        // The result is not checked; if the folder cannot be made, opening the output stream
        // throws and the catch reports the failure.
        directory.mkdirs();
        // Both streams close when the block ends, whether it succeeds or fails; an earlier saved
        // file with the same name is overwritten, so saving twice leaves one copy.
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(directory, source.getName()))) {
            byte[] buffer = new byte[8192];
            int read;
            // Only the count just read is written, because the last chunk is usually short: a
            // 20000-byte file goes out as 8192, 8192 and 3616 bytes.
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            // Shown only after the loop has copied the whole file without an exception.
            Toast.makeText(this, "Status saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Status could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One page a status file; the shown page's video plays and the one left behind pauses.
     */
    class StatusPagerAdapter extends PagerAdapter {
        /**
         * The page last made primary; ViewPager calls setPrimaryItem many times for the same page,
         * so this lets play and pause happen once per change.
         */
        private Object shown;

        @Override
        public int getCount() {
            return Constants.listStatus.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String path = Constants.listStatus.get(position);
            View page;
            if (isVideo(path)) {
                // Not started here, since ViewPager also builds neighbouring pages ahead of time;
                // playback waits for setPrimaryItem so only the shown page plays.
                VideoView videoView = new VideoView(StatusViewActivity.this);
                videoView.setVideoPath(path);
                page = videoView;
            } else {
                ImageView imageView = new ImageView(StatusViewActivity.this);
                Glide.with(StatusViewActivity.this).load(path).into(imageView);
                page = imageView;
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // On the first call shown is null, so nothing is paused and a video on the first page
            // simply starts.
            if (object != shown) {
                if (shown instanceof VideoView)
                    ((VideoView) shown).pause();
                if (object instanceof VideoView)
                    ((VideoView) object).start();
                shown = object;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key returned by instantiateItem, so identity is the
            // match.
            return view == object;
        }
    }
}
