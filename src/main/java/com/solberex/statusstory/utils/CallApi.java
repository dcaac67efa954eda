/*
 * Sends form-encoded POST requests to Constants.BASE_URL plus a caller-given path with
 * AsyncHttpClient, and turns each JSON reply into a model through Gson. AddNewDevice registers the
 * device and saves the returned u_id, message and ad ids in the Constants.PREF_NAME preferences.
 * Every other request reads that u_id back, and sends an empty string if it was never saved.
 * Parsed results go to the CallApiResult set with setCallApiListener, while the like, download and
 * remove requests show the server message as a toast. Each request method returns isreturnflage
 * right after queuing the post, so the value predates the reply and is shared by every call on the
 * instance.
 */
package com.solberex.statusstory.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solberex.statusstory.model.CategoryModel;
import com.solberex.statusstory.model.DeviceIdModel;
import com.solberex.statusstory.model.HomeModel;
import com.solberex.statusstory.model.MessageModel;
import com.solberex.statusstory.model.VideoModel;

import cz.msebera.android.httpclient.Header;

public class CallApi {
    /**
     * Receives every parsed result. Most callbacks check it for null, but AddNewDevice's handlers
     * and internetNotConnected call it directly, so it must be set before those paths run.
     */
    public CallApiResult callApiListener;
    /**
     * Only AddNewDevice's success path can set this true; every other path writes false or leaves
     * it alone. Because each method returns it synchronously, a call's result is whatever an
     * earlier callback or error path left here. For example, it is true after an earlier
     * registration reply carried a true flag.
     */
    boolean isreturnflage = false;



    /**
     * Registers the device by sending the package version name, the Secure ANDROID_ID and the
     * fixed type android, then stores the server's reply in preferences. The boolean returned does
     * not reflect this request's reply, which arrives later in the handler.
     */
    public boolean AddNewDevice(final Context context, String path) {
        if (NetWorkStatus.isNetworkConnected(context)) {
            try {
                AsyncHttpClient client = new AsyncHttpClient();

                RequestParams params = new RequestParams();
                params.add("app_version", "" + getVersionCode(context));
                params.add("device_id", "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                params.add("device_type", "android");

                client.post(Constants.BASE_URL + path, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            // Decoded with the platform default charset; a null body or malformed
                            // JSON throws here and goes to the catch below.
                            String result = new String(responseBody);
                            DeviceIdModel deviceIdModel = new Gson().fromJson(result, DeviceIdModel.class);
                            if (deviceIdModel != null) {
                                // The listener runs before any preference is written, so code
                                // inside splashResult that reads u_id or the ad ids from
                                // preferences still sees the values from an earlier run.
                                callApiListener.splashResult(deviceIdModel);
                                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();

                                // Each apply queues the edits made so far for an asynchronous
                                // write; the commit below then writes the same editor
                                // synchronously once all keys are in.
                                editor.putString("adddevicemessage", "" + deviceIdModel.getMsg()).apply();
                                // When data is null only the message is stored, and the previous
                                // u_id and ad ids stay. getAd() is not checked, so a reply with
                                // data but no ad object throws into the catch. That catch
                                // overwrites the message with the failure text after splashResult
                                // has already run.
                                if (deviceIdModel.getData() != null) {
                                    System.out.println("RESPONSE :__-" + result + " MyData-: " + deviceIdModel.getData().getAd().getFbBanner());
                                    editor.putString("u_id", "" + deviceIdModel.getData().getUId()).apply();

                                    editor.putString("FbBannerID", "" + deviceIdModel.getData().getAd().getFbBanner()).apply();
                                    editor.putString("FbInterstitial", "" + deviceIdModel.getData().getAd().getFbInterstitial()).apply();
                                }
                                editor.commit();
                                // The result is app-stop-flag OR flag. App stop true gives true.
                                // App stop false or absent falls back to getFlag(), so false with
                                // flag true gives true, and absent with flag false gives false.
                                if (deviceIdModel.getAppStopFlag()!=null)
                                {
                                    isreturnflage = deviceIdModel.getAppStopFlag()? deviceIdModel.getAppStopFlag():deviceIdModel.getFlag();
                                }
                                else
                                {
                                isreturnflage = deviceIdModel.getFlag();
                                }

                            }
                        } catch (Exception e) {
                            // Parse or storage errors record the failure text and clear the flag
                            // but do not call the listener, so a caller waiting for splashResult
                            // gets no callback on this path.
                            SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();

                            editor.putString("adddevicemessage", "failed to load data").apply();
                            editor.commit();
                            isreturnflage = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // An HTTP failure records the failure text and reports null to the
                        // listener; the flag keeps its previous value.
                        SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        editor.putString("adddevicemessage", "failed to load data").apply();
                        editor.commit();
                        callApiListener.splashResult(null);
                    }
                });
            } catch (Exception e) {
                // Catches errors thrown while building or queuing the request, before any handler
                // can run.
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                editor.putString("adddevicemessage", "failed to load data").apply();
                editor.commit();

                isreturnflage = false;


            }
        } else {

            // When offline only the preference message is written; unlike the other requests, the
            // listener is not told through internetNotConnected.
            SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString("adddevicemessage", "not connected to internet").apply();

            editor.commit();

            isreturnflage = false;
        }
        return isreturnflage;
    }

    /**
     * Returns the package versionName string rather than the numeric version code, and falls back
     * to "1.0" if the package lookup fails.
     */
    public String getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    /**
     * Posts only u_id. A parse error and an HTTP failure both report null through
     * loadedCategoryResult; a reply that Gson turns into null produces no callback at all.
     */
    public boolean GetCategoryList(final Context context, String path) {

        if (NetWorkStatus.isNetworkConnected(context)) {
            try {
                AsyncHttpClient client = new AsyncHttpClient();

                RequestParams params = new RequestParams();
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                params.add("u_id", "" + preferences.getString("u_id", ""));

                client.post(Constants.BASE_URL + path, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            String result = new String(responseBody);
                            CategoryModel categoryModel = new Gson().fromJson(result, CategoryModel.class);
                            if (categoryModel != null && callApiListener != null) {
                                callApiListener.loadedCategoryResult(categoryModel);
                            }
                        } catch (Exception e) {
                            isreturnflage = false;
                            if (callApiListener != null)
                                callApiListener.loadedCategoryResult(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (callApiListener != null)
                            callApiListener.loadedCategoryResult(null);
                    }
                });
            } catch (Exception e) {

                isreturnflage = false;
            }
        } else {

            // Offline requests notify the listener at once and queue nothing.
            internetNotConnected(context);

            isreturnflage = false;
        }

        return isreturnflage;

    }

    /**
     * Fetches one page of the home list with empty category and search fields. pagecount is always
     * the literal 9, and the caller's pageCount is sent as pageindex, so pageCount 2 sends
     * pagecount=9 and pageindex=2. A null filterBy is sent as the text "null" because of the
     * string concatenation.
     */
    public boolean GetHomeList(final Context context, String path, int pageCount, int totalItems, String filterBy) {

        if (NetWorkStatus.isNetworkConnected(context)) {
            try {
                AsyncHttpClient client = new AsyncHttpClient();

                RequestParams params = new RequestParams();
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                params.add("u_id", "" + preferences.getString("u_id", ""));
                params.add("category_id", "");
                params.add("search_text", "");
                params.add("filter_by", "" + filterBy);
                params.add("pagecount", "9");
                params.add("pageindex", "" + pageCount);

                client.post(Constants.BASE_URL + path, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            String result = new String(responseBody);
                            HomeModel homeModel = new Gson().fromJson(result, HomeModel.class);
                            if (homeModel != null && callApiListener != null) {
                                callApiListener.loadedHomeResult(homeModel);
                            }
                        } catch (Exception e) {
                            isreturnflage = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (callApiListener != null)
                            callApiListener.loadedHomeResult(null);
                    }
                });
            } catch (Exception e) {

                isreturnflage = false;
            }
        } else {

            internetNotConnected(context);

            isreturnflage = false;
        }

        return isreturnflage;

    }

    /**
     * Same request as GetHomeList but with category_id set. Despite the method name, the reply is
     * parsed as a HomeModel and delivered through loadedHomeResult, not loadedCategoryResult.
     */
    public boolean GetCategoryList(final Context context, String path, int pageCount, int totalItems, String filterBy, String categoryId) {

        if (NetWorkStatus.isNetworkConnected(context)) {
            try {
                AsyncHttpClient client = new AsyncHttpClient();

                RequestParams params = new RequestParams();
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                params.add("u_id", "" + preferences.getString("u_id", ""));
                params.add("category_id", "" + categoryId);
                params.add("search_text", "");
                params.add("filter_by", "" + filterBy);
                params.add("pagecount", "9");
                params.add("pageindex", "" + pageCount);

                client.post(Constants.BASE_URL + path, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            String result = new String(responseBody);
                            HomeModel homeModel = new Gson().fromJson(result, HomeModel.class);
                            if (homeModel != null && callApiListener != null) {
                                callApiListener.loadedHomeResult(homeModel);
                            }
                        } catch (Exception e) {
                            isreturnflage = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (callApiListener != null)
                            callApiListener.loadedHomeResult(null);
                    }
                });
            } catch (Exception e) {

                isreturnflage = false;
            }
        } else {

            internetNotConnected(context);

            isreturnflage = false;
        }

        return isreturnflage;

    }

    /**
     * Sends u_id and video_id and shows the server message as a toast. A null message shows as
     * "null", and HTTP failures produce nothing.
     */
    public boolean setLikeDisLike(final Context context, String path, String videoId) {
        if (NetWorkStatus.isNetworkConnected(context)) {
            try {
                AsyncHttpClient client = new AsyncHttpClient();

                RequestParams params = new RequestParams();
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                params.add("u_id", "" + preferences.getString("u_id", ""));
                params.add("video_id", "" + videoId);

                client.post(Constants.BASE_URL + path, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            String result = new String(responseBody);
                            MessageModel messageModel = new Gson().fromJson(result, MessageModel.class);
                            if (messageModel != null) {
                                Toast.makeText(context, "" + messageModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            isreturnflage = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
            } catch (Exception e) {

                isreturnflage = false;
            }
        } else {

            internetNotConnected(context);

            isreturnflage = false;
        }
        return isreturnflage;
    }

    /**
     * Same shape as setLikeDisLike against the given path: the server message is toasted and
     * failures produce nothing.
     */
    public boolean setDownloadComplete(final Context context, String path, String videoId) {
        if (NetWorkStatus.isNetworkConnected(context)) {
            try {
                AsyncHttpClient client = new AsyncHttpClient();

                RequestParams params = new RequestParams();
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                params.add("u_id", "" + preferences.getString("u_id", ""));
                params.add("video_id", "" + videoId);

                client.post(Constants.BASE_URL + path, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            String result = new String(responseBody);
                            MessageModel messageModel = new Gson().fromJson(result, MessageModel.class);
                            if (messageModel != null) {
                                Toast.makeText(context, "" + messageModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            isreturnflage = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
            } catch (Exception e) {

                isreturnflage = false;
            }
        } else {

            internetNotConnected(context);

            isreturnflage = false;
        }
        return isreturnflage;
    }

    /**
     * Fetches one video's detail into a VideoModel; an HTTP failure reports null, while a parse
     * failure reports nothing.
     */
    public boolean getVideoDetail(final Context context, String path, String videoId) {
        if (NetWorkStatus.isNetworkConnected(context)) {
            try {
                AsyncHttpClient client = new AsyncHttpClient();

                RequestParams params = new RequestParams();
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                params.add("u_id", "" + preferences.getString("u_id", ""));
                params.add("video_id", "" + videoId);

                client.post(Constants.BASE_URL + path, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            String result = new String(responseBody);
                            VideoModel videoModel = new Gson().fromJson(result, VideoModel.class);
                            if (videoModel != null && callApiListener != null) {
                                callApiListener.loadedVideoResult(videoModel);
                            }
                        } catch (Exception e) {
                            isreturnflage = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (callApiListener != null)
                            callApiListener.loadedVideoResult(null);
                    }
                });
            } catch (Exception e) {

                isreturnflage = false;
            }
        } else {

            internetNotConnected(context);

            isreturnflage = false;
        }
        return isreturnflage;
    }

    /**
     * Same as setLikeDisLike with an extra list_name parameter taken from listname.
     */
    public boolean actionRemove(final Context context, String path, String videoId, String listname) {
        if (NetWorkStatus.isNetworkConnected(context)) {
            try {
                AsyncHttpClient client = new AsyncHttpClient();

                RequestParams params = new RequestParams();
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                params.add("u_id", "" + preferences.getString("u_id", ""));
                params.add("video_id", "" + videoId);
                params.add("list_name", "" + listname);

                client.post(Constants.BASE_URL + path, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            String result = new String(responseBody);
                            MessageModel messageModel = new Gson().fromJson(result, MessageModel.class);
                            if (messageModel != null) {
                                Toast.makeText(context, "" + messageModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            isreturnflage = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
            } catch (Exception e) {

                isreturnflage = false;
            }
        } else {

            internetNotConnected(context);

            isreturnflage = false;
        }
        return isreturnflage;
    }


    /**
     * Home-list request with search_text set to searchKeyword. Replies go to loadedHomeResult, but
     * unlike GetHomeList, an HTTP failure sends no callback.
     */
    public boolean GetSearchList(final Context context, String path, int pageCount, int totalItems, String filterBy, String searchKeyword) {

        if (NetWorkStatus.isNetworkConnected(context)) {
            try {
                AsyncHttpClient client = new AsyncHttpClient();

                RequestParams params = new RequestParams();
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
                params.add("u_id", "" + preferences.getString("u_id", ""));
                params.add("category_id", "");
                params.add("search_text", "" + searchKeyword);
                params.add("filter_by", "" + filterBy);
                params.add("pagecount", "9");
                params.add("pageindex", "" + pageCount);

                client.post(Constants.BASE_URL + path, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            String result = new String(responseBody);
                            HomeModel homeModel = new Gson().fromJson(result, HomeModel.class);
                            if (homeModel != null && callApiListener != null) {
                                callApiListener.loadedHomeResult(homeModel);
                            }
                        } catch (Exception e) {
                            isreturnflage = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
            } catch (Exception e) {

                isreturnflage = false;
            }
        } else {

            internetNotConnected(context);

            isreturnflage = false;
        }

        return isreturnflage;

    }

    /**
     * The context argument is ignored, and callApiListener is not null-checked here, so an unset
     * listener throws on any offline request that reaches this.
     */
    public void internetNotConnected(Context context) {
        callApiListener.internetNotConnected();
    }


    /**
     * Handlers read this field when they fire, so replacing the listener also redirects replies
     * still in flight.
     */
    public void setCallApiListener(CallApiResult callApiListener) {
        this.callApiListener = callApiListener;
    }

    /**
     * loadedHomeResult, loadedCategoryResult, loadedVideoResult and splashResult may receive null
     * when a request fails, as traced in the handlers.
     */
    public interface CallApiResult {
        void splashResult(DeviceIdModel splashModel);

        void loadedHomeResult(HomeModel homeModel);

        void loadedCategoryResult(CategoryModel categoryModel);

        void loadedVideoResult(VideoModel videoModel);

        void internetNotConnected();
    }
}
