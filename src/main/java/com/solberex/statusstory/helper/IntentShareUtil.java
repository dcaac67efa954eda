package com.solberex.statusstory.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.solberex.statusstory.R;

import java.io.File;

public class IntentShareUtil {

    /**
     * Used as EXTRA_TITLE and EXTRA_SUBJECT by shareOnMoreFile and shareOnMoreFileVideo;
     * shareOnWhatsAppFileVideo repeats the same text as a literal, so changing this field does not
     * change that method.
     */
    static String title = "Download Videostatus";
    /**
     * Callers append ctx.getPackageName() directly after the trailing "=", so the shared text ends
     * with the running app's own package id.
     */
    static String videoDescription ="Download video for WhatsApp from VideoStatus Lite App :https://play.google.com/store/apps/details?id=";

    public static void shareOnMoreFile(Context ctx, String absolutePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".fileprovider",
                    new File(absolutePath));
        } else {
            imageUri = Uri.fromFile(new File(absolutePath));
        }
        // The wildcard type lets every share target appear, whatever the file actually contains.
        shareIntent.setType("*/*");


        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);

        // fromHtml turns the description's markup into a Spanned, and the string concatenation
        // flattens it to plain text; for a package name com.example.app the text ends in
        // "id=com.example.app".
        shareIntent.putExtra(Intent.EXTRA_TEXT, android.text.Html.fromHtml(videoDescription + "") + ctx.getPackageName());

        try {
            // The chooser lets the user pick a target each time; if no activity matches,
            // ActivityNotFoundException is caught and a dialog replaces the crash.
            ctx.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }

    /**
     * Same flow as shareOnMoreFile, with a different chooser title and a read-permission grant on
     * the intent.
     */
    public static void shareOnMoreFileVideo(Context ctx, String absolutePath, String fileName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri dist;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dist = FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".fileprovider",
                    new File(absolutePath));
        } else {
            dist = Uri.fromFile(new File(absolutePath));
        }
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, dist);
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, android.text.Html.fromHtml(videoDescription + "") + ctx.getPackageName());
        // Gives the chosen receiver temporary read access to the content URI, which it cannot open
        // otherwise on API 24 and above.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            ctx.startActivity(Intent.createChooser(shareIntent, "Choose one"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }

    /**
     * Checks the fixed package first and returns after showing the dialog when it is missing, so
     * no intent is built in that case.
     */
    public static void shareOnWhatsAppFile(Context ctx, String absolutePath) {
        if (!isAppInstalled(ctx, "com.whatsapp")) {
            showWarningDialog(ctx, "No App Found");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".fileprovider",
                    new File(absolutePath));
        } else {
            imageUri = Uri.fromFile(new File(absolutePath));
        }
        shareIntent.setType("*/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // setPackage restricts resolution to that single package, so the chooser shows only that
        // package's matching activities.
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_TEXT, android.text.Html.fromHtml(videoDescription + "") + ctx.getPackageName());

        try {
            ctx.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }

    public static void shareOnWhatsAppFileVideo(Context ctx, String absolutePath) {
        if (!isAppInstalled(ctx, "com.whatsapp")) {
            showWarningDialog(ctx, "No App Found");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri dist;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dist = FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".fileprovider",
                    new File(absolutePath));
        } else {
            dist = Uri.fromFile(new File(absolutePath));
        }
        shareIntent.setType("*/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, dist);
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_TEXT, android.text.Html.fromHtml(videoDescription + "") + ctx.getPackageName());
        // These are the same strings as the title field, written inline.
        shareIntent.putExtra(Intent.EXTRA_TITLE, "Download Videostatus");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Videostatus");

        try {
            ctx.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }

    public static void shareOnFBFileVideo(Context ctx, String absolutePath) {
        if (!isAppInstalled(ctx, "com.facebook.katana")) {
            showWarningDialog(ctx, "No App Found");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri dist;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dist = FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".fileprovider",
                    new File(absolutePath));
        } else {
            dist = Uri.fromFile(new File(absolutePath));
        }
        shareIntent.setType("video/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, dist);
        shareIntent.setPackage("com.facebook.katana");
        shareIntent.putExtra(Intent.EXTRA_TEXT, android.text.Html.fromHtml(videoDescription + "") + ctx.getPackageName());

        try {
            ctx.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }

    /**
     * Sends the caller's URI unchanged as a video; no text, title or permission flag is added, so
     * the URI must already be readable by the receiver.
     */
    public static void shareOnMoreVideoUri(Context ctx, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            ctx.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }

    public static void shareOnFBFile(Context ctx, String absolutePath) {
        if (!isAppInstalled(ctx, "com.facebook.katana")) {
            showWarningDialog(ctx, "No App Found");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".fileprovider",
                    new File(absolutePath));
        } else {
            imageUri = Uri.fromFile(new File(absolutePath));
        }
        // Declares a PNG image; the text below comes from the video_des string resource, with no
        // package name appended.
        shareIntent.setType("image/png");

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setPackage("com.facebook.katana");
        shareIntent.putExtra(Intent.EXTRA_TEXT, android.text.Html.fromHtml(ctx.getResources().getString(R.string.video_des) + ""));

        try {
            ctx.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }

    public static void shareOnInstaFile(Context ctx, String absolutePath) {
        if (!isAppInstalled(ctx, "com.instagram.android")) {
            showWarningDialog(ctx, "No App Found");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".fileprovider",
                    new File(absolutePath));
        } else {
            imageUri = Uri.fromFile(new File(absolutePath));
        }
        shareIntent.setType("image/png");

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setPackage("com.instagram.android");
        shareIntent.putExtra(Intent.EXTRA_TEXT, android.text.Html.fromHtml(ctx.getResources().getString(R.string.video_des) + ""));

        try {
            ctx.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }

    /**
     * Starts the plain-text intent directly, without a chooser or try block, so an
     * ActivityNotFoundException reaches the caller instead of the warning dialog.
     */
    public static void ShareOnMoreAppMessages(Context ctx, String str) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, str);
        ctx.startActivity(shareIntent);
    }

    /**
     * Same text send as ShareOnMoreAppMessages, but pinned to one package and checked for
     * installation first.
     */
    public static void ShareOnWhatsAppMessages(Context ctx, String str) {
        if (!isAppInstalled(ctx, "com.whatsapp")) {
            showWarningDialog(ctx, "No App Found");
            return;
        }


        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_TEXT, str);
        ctx.startActivity(shareIntent);
    }

    /**
     * Shows a cancelable message with a "close" button that dismisses it; ctx must be an Activity
     * context with an AppCompat theme, because the support AlertDialog needs one to display.
     */
    private static void showWarningDialog(Context ctx, String msg) {
        new AlertDialog.Builder(ctx).setMessage(msg).setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(true).create().show();
    }


    /**
     * Video-URI share pinned to one package; it returns early with the dialog when that package is
     * not installed.
     */
    public static void shareOnWhatsAppVideoUri(Context ctx, Uri uri) {
        if (!isAppInstalled(ctx, "com.whatsapp")) {
            showWarningDialog(ctx, "No App Found");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setPackage("com.whatsapp");
        try {
            ctx.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for an unknown package; any exception therefore
     * yields false, and a normal return yields true. Flag 0 requests no extra package details.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean appInstall;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            appInstall = true;
        } catch (Exception e) {
            appInstall = false;
        }
        return appInstall;
    }

    /**
     * Pins the share to one package after the install check and adds the video_des text.
     */
    public static void shareOnFBVideoUri(Context ctx, Uri uri) {
        if (!isAppInstalled(ctx, "com.facebook.katana")) {
            showWarningDialog(ctx, "No App Found");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setPackage("com.facebook.katana");
        shareIntent.putExtra(Intent.EXTRA_TEXT, android.text.Html.fromHtml(ctx.getResources().getString(R.string.video_des) + ""));

        try {
            ctx.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showWarningDialog(ctx, "No App Found");
        }
    }
}
