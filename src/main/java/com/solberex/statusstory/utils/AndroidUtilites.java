/*
 * Static UI and device helpers: pixel conversion with a display density read once from
 * ApplicationLoader.applicationContext, raw screen size, a connectivity check that toasts its own
 * failure message, keyboard hiding, snackbars and a modal dialog. The only mutable state is
 * density and the last dialog kept in alert. The class may be used only after that application
 * context exists.
 */
package com.solberex.statusstory.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.solberex.statusstory.R;

public class AndroidUtilites {

    /**
     * Most recent dialog built by showCustomMessage; each call replaces it, and nothing here
     * dismisses the earlier one.
     */
    public static AlertDialog alert;
    public static float density = 1.0f;

    static {
        // Runs once on first use of the class; if ApplicationLoader.applicationContext is still
        // null, the exception fails class initialization and the class stays unusable.
        density = ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts density-independent units to pixels and rounds up, so density 2.75 and value 10
     * give ceil(27.5) = 28; zero short-circuits to 0.
     */
    public static int dp(float value) {

        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    @SuppressLint("NewApi")
    public static boolean isInternetConnected() {
        // On API 23 and later the permission check runs first, so a missing INTERNET permission
        // toasts and returns false without touching ConnectivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ApplicationLoader.applicationContext.checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ApplicationLoader.applicationContext, "Internet Permission not granted", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationLoader.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Only the mobile and Wi-Fi types are inspected, and a network that is still
                // connecting counts as connected; any other connected type reads as offline.
                NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting())) {
                    return true;
                } else {

                    Toast.makeText(ApplicationLoader.applicationContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {

                Toast.makeText(ApplicationLoader.applicationContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            // Any failure while querying connectivity is treated as no connection.
            e.printStackTrace();

            Toast.makeText(ApplicationLoader.applicationContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // With no focused view a new, unattached View is used, so the call below still has a
        // non-null view to ask for a window token.
        if (v == null)
            v = new View(activity);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showSnackbar(View view, String text) {

        Snackbar snackbar = Snackbar
                .make(view, text, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // snackbar_text is the message TextView inside the design library's snackbar layout,
        // recolored white before showing.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackbar.show();
    }

    public static void showSnackbarwithclick(View view, String text, View.OnClickListener clicklistener) {

        // Stays on screen until dismissed or until its RETRY action runs the given listener.
        Snackbar snackbar = Snackbar
                .make(view, text, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", clicklistener);
        snackbar.show();
    }

    public static void showCustomMessage(Context activity, String title, String bodyString, String buttonText, DialogInterface.OnClickListener listener) {
        // Back press and outside touches cannot close the dialog, so its single positive button,
        // which runs the given listener, is the only way out.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setTitle(title);
        builder1.setMessage(bodyString)
                .setCancelable(false)
                .setPositiveButton(buttonText, listener);

        alert = builder1.setCancelable(false).create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();

    }

}
