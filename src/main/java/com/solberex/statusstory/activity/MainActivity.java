/*
 * Hosts the app's main screen: a five-page tabbed pager of fragments, a side navigation drawer, a
 * banner ad slot and a horizontal strip of status media files read from local storage. onCreate
 * builds the pager before labelling its tabs, then wires the drawer and search buttons, fills the
 * status strip and finally loads the banner. The status strip scans a .Statuses folder after a
 * one-second delay and shows either the file list or a not-found panel. Page changes update the
 * header text and show the status panel only on the first page. Drawer items start other
 * activities or the rate and share intents.
 */
package com.solberex.statusstory.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.solberex.statusstory.R;
import com.solberex.statusstory.adapter.MainStatusListAdapter;
import com.solberex.statusstory.fragment.CategoryFragment;
import com.solberex.statusstory.fragment.HomeFragment;
import com.solberex.statusstory.fragment.LibraryFragment;
import com.solberex.statusstory.fragment.PopularFragment;
import com.solberex.statusstory.fragment.StautsFragment;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.utils.FbAdsLoad;
import com.solberex.statusstory.view.CustomTextView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private TabLayout tabLayout;
    /**
     * Panel holding the status strip; onPageSelected shows it only while page 0 is selected and
     * hides it on every other page.
     */
    public RelativeLayout whatsappLayout;
    CustomTextView tvHeader;
    /**
     * Receives a fresh adapter each time setupViewPager runs, including the rebuild triggered from
     * internetError's snackbar action.
     */
    public ViewPager viewPager;
    RecyclerView recyclerviewstatus;
    /**
     * Not-found panel, shown in place of the list when no status file matches the filter.
     */
    RelativeLayout llStatus;
    CustomTextView openWhatsapp;
    /**
     * Created by ShowFbBanner and kept after being added to the ad frame.
     */
    private AdView adView;
    /**
     * Order matters here: setupViewPager writes to tvHeader, so tvHeader must be found first;
     * setupTabIcons labels the tabs that setupWithViewPager creates from the adapter; whatsapp()
     * assigns the status views before refreshStatusData uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tvHeader = (CustomTextView) findViewById(R.id.tv_header);
        // Starts on page 0 and passes "Home" so setupViewPager writes the header directly instead
        // of waiting for a page-change callback.
        setupViewPager(viewPager,0, "Home");
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per adapter page; getPageTitle returns null, so the tabs carry no text
        // until setupTabIcons runs.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The menu button toggles the drawer at the start edge, closing it if it is open and
        // opening it otherwise.
        findViewById(R.id.ivbtn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerview = navigationView.getHeaderView(0);
        TextView tv_version = (TextView) headerview.findViewById(R.id.tv_navigation_version);
        // Shows the versionName returned by getVersionCode, or "1.0" when the package lookup
        // fails.
        tv_version.setText("version " + getVersionCode(this));


        findViewById(R.id.ivbtn_search).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,SearchActivity.class);
                startActivity(intent);
            }
        });

        whatsapp();

        ShowFbBanner();
    }

    /**
     * Reads the banner placement ID saved in shared preferences under "FbBannerID", creates a
     * 50dp-high banner for that ID, places it in the adFrame container and passes it to FbAdsLoad
     * to load.
     */
    public void ShowFbBanner() {
            // Instantiate an AdView view
        SharedPreferences shd =  getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE);
     String fBbannerId=   shd.getString("FbBannerID","");
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adFrame);
        adView = new AdView(this, fBbannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        FbAdsLoad.getInstance(MainActivity.this).LoadBanner(adView);
    }


    /**
     * Finds the status-strip views, gives the list a horizontal, non-reversed layout and runs the
     * first refresh. It also wires two header buttons: one toggles the list between visible and
     * gone, the other calls refreshStatusData again.
     */
    public void whatsapp(){

        openWhatsapp= (CustomTextView)findViewById(R.id.open_whatsapp);
        llStatus = (RelativeLayout) findViewById(R.id.ll_status_notfound);
        recyclerviewstatus = (RecyclerView)findViewById(R.id.recyclerviewstatus);
        whatsappLayout = (RelativeLayout)findViewById(R.id.rl_whatsapp_layout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerviewstatus.setLayoutManager(linearLayoutManager);
        recyclerviewstatus.setItemAnimator(new DefaultItemAnimator());
        refreshStatusData();

        findViewById(R.id.tv_wp_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recyclerviewstatus.getVisibility() == View.VISIBLE){
                    recyclerviewstatus.setVisibility(View.GONE);
                }else {
                    recyclerviewstatus.setVisibility(View.VISIBLE);
                }

            }
        });

        findViewById(R.id.tv_wp_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshStatusData();
            }
        });
    }

    /**
     * Installs a new, empty adapter at once. After 1000 ms it scans the folder and either fills
     * the list or shows the not-found panel; for example, three matching files make the list
     * visible with three items. Each call also replaces the open-WhatsApp click listener.
     */
    private void refreshStatusData(){
        final MainStatusListAdapter listAdapter = new MainStatusListAdapter(MainActivity.this);
        recyclerviewstatus.setAdapter(listAdapter);
        listAdapter.clearData();
        // The Handler is created on the main thread, so the delayed runnable updates the views on
        // that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getStatusList().size()>0) {
                    recyclerviewstatus.setVisibility(View.VISIBLE);
                    llStatus.setVisibility(View.GONE);
                    listAdapter.addAll(getStatusList());
                }else {
                    recyclerviewstatus.setVisibility(View.GONE);
                    llStatus.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);

        openWhatsapp.setOnClickListener(new View.OnClickListener()     {
            public void onClick(View v)
            {
                // Starts the package's launcher intent only when appInstalledOrNot finds the
                // package; otherwise it logs the fact and shows a short toast.
                if(appInstalledOrNot("com.whatsapp")){
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    startActivity(LaunchIntent);
                }else{
                    Log.i("", "Application is not currently installed.");
                    Toast.makeText(MainActivity.this, "Application is not currently installed.", Toast.LENGTH_SHORT).show();
                }


            }});

    }


    /**
     * Treats uri as a package name. Returns true when getPackageInfo returns normally and false
     * when it throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Lists the files in the .Statuses folder under the external storage root that pass
     * MyFileFilter, and returns their absolute paths in the reverse of the order listFiles gave. A
     * missing or unreadable folder makes listFiles return null, which gives an empty list rather
     * than an exception.
     */
    public ArrayList<String> getStatusList(){
        File f = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");
        File[] statusFile = f.listFiles(new MyFileFilter());
        ArrayList<String> statusList = new ArrayList<>();

        if (statusFile != null) {
            for (File file:statusFile) {
                statusList.add(file.getAbsolutePath());
            }
        }

        if(!statusList.isEmpty()) {
            Collections.reverse(statusList);
        }

        return statusList;
    }

    /**
     * Accepts names ending in .mp4, .jpg, .png or .gif. The match is case-sensitive, so photo.JPG
     * is rejected, and it checks only the name, so a directory named that way also passes.
     */
    class MyFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.getName().endsWith(".mp4") ||
                    pathname.getName().endsWith(".jpg") ||
                    pathname.getName().endsWith(".png") ||
                    pathname.getName().endsWith(".gif"))
                return true;
            else
                return false;
        }
    }

    /**
     * Back first closes an open drawer; the default back handling runs only when the drawer is
     * already closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets icons and labels by index, so it assumes the five pages that setupViewPager adds, in
     * that order. getTabAt would return null for any index with no tab. internetError runs this
     * again after each rebuild.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_home).setText("Home");
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_popular).setText("Popular");
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_category).setText("Category");
        tabLayout.getTabAt(3).setIcon(R.drawable.ic_status).setText("Status");
        tabLayout.getTabAt(4).setIcon(R.drawable.ic_library).setText("Library");
    }

    /**
     * Builds a new adapter holding fresh instances of all five fragments and attaches the
     * page-change listener. It then selects position and shows header; position is expected to be
     * 0 to 4, with header the matching title.
     */
    private void setupViewPager(ViewPager viewPager, int position, String header) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new HomeFragment(), "Home");
        adapter.addFrag(new PopularFragment(), "Popular");
        adapter.addFrag(new CategoryFragment(), "Category");
        adapter.addFrag(new StautsFragment(), "Status");
        adapter.addFrag(new LibraryFragment(), "Library");
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index to the header text and shows the status panel only for page
                // 0. An index outside 0 to 4 changes nothing.
                switch (position) {
                    case 0:
                        tvHeader.setText("Home");
                        whatsappLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvHeader.setText("Popular");
                        whatsappLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvHeader.setText("Category");
                        whatsappLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvHeader.setText("Status");
                        whatsappLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        tvHeader.setText("Library");
                        whatsappLayout.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The header is written from the argument so the title matches the requested page even
        // when no page-change callback fires.
        viewPager.setCurrentItem(position);
        tvHeader.setText(header);
    }

    /**
     * Pager adapter over fragments created up front. getItem returns the stored instance for a
     * position, and getCount is the number of fragments added through addFrag.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Returns no title, so the tab text comes only from setupTabIcons.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Sends drawer items to callIntent, to the rate or share actions or to the privacy screen, and
     * does nothing for unmatched items. The drawer closes in every case, and returning true shows
     * the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_history) {
            callIntent("history");
        } else if (id == R.id.nav_likes) {
            callIntent("likes");
        } else if (id == R.id.nav_downloaded) {
            callIntent("download");
        } else if (id == R.id.nav_rate) {
            rate_us();
        } else if (id == R.id.nav_share) {
            share_app();
        } else if (id == R.id.nav_privacy) {
            Intent intent = new Intent(MainActivity.this, PrivacyActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void rate_us(){
        // Builds the store listing link from this app's package name and opens it with a VIEW
        // intent.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void share_app(){
        // Sends a plain-text share with a subject and a body that ends in the store link for this
        // package; Android resolves which app receives it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String sBody = "Download Videostatus\n\nDownload video for WhatsApp from VideoStatus Lite App : \nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, sBody);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Download Videostatus");
        startActivity(intent);
    }

    /**
     * Returns the versionName of the given context's package; if the package cannot be found, it
     * prints the stack trace and returns "1.0".
     */
    public String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    /**
     * Maps "history", "likes" and "download" to their activities by exact, case-sensitive match;
     * any other string starts nothing.
     */
    public void callIntent(String category) {
        if(category.equals("history")) {
            Intent intent = new Intent(MainActivity.this,HistoryActivity.class);
            startActivity(intent);
        }
        else if(category.equals("likes")) {
            Intent intent = new Intent(MainActivity.this,LikesActivity.class);
            startActivity(intent);
        }
        else if(category.equals("download")) {
            Intent intent = new Intent(MainActivity.this,DownloadedActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens VideoDetailActivity with the id passed under the "videoID" extra.
     */
    public void callVideoDetailActivity(String id) {
        Intent intent = new Intent(MainActivity.this, VideoDetailActivity.class);
        intent.putExtra("videoID", id);
        startActivity(intent);
    }

    /**
     * Shows a snackbar whose action rebuilds the pager on the page named by selected and labels
     * the tabs again. The match ignores case and covers only Home, Popular and Category; any other
     * value leaves the screen unchanged.
     */
    public void internetError(final String selected){
        AndroidUtilites.showSnackbarwithclick(findViewById(android.R.id.content), "Please connect to internet", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selected.equalsIgnoreCase("Home")) {
                    setupViewPager(viewPager,0, "Home");
                    setupTabIcons();
                } else if(selected.equalsIgnoreCase("Category")) {
                    setupViewPager(viewPager,2, "Category");
                    setupTabIcons();
                }  else if(selected.equalsIgnoreCase("Popular")) {
                    setupViewPager(viewPager,1, "Popular");
                    setupTabIcons();
                }
            }
        });
    }

    /**
     * Replaces the root content with fragment. popBackStackImmediate pops back to an entry named
     * title if one exists and then returns true; the transaction is added to the back stack, with
     * no name, only when nothing was popped.
     */
    private void loadFragment(android.support.v4.app.Fragment fragment,String title) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(android.R.id.content, fragment);
        if (!getSupportFragmentManager().popBackStackImmediate(title, 0)) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }
}
