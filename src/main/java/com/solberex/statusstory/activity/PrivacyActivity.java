/*
 * Shows a privacy policy page in a WebView with JavaScript enabled and keeps every link navigation
 * inside the same view. A non-cancelable progress dialog covers each load, opening when the page
 * starts and closing when it finishes. A finished load of about:blank leaves the screen.
 */
package com.solberex.statusstory.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solberex.statusstory.R;

public class PrivacyActivity extends AppCompatActivity{
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        final WebView myWebView = (WebView) findViewById(R.id.webView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl("http://policy-host.example/statusapp/page/privacy_policy");

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                Log.e("Load", url);
                return true;
            }

            // Hides the dialog after every finished load; a finished about:blank load triggers the
            // back action.
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("Load finished", "->" + url);
                hideProgress();
                if (url.equalsIgnoreCase("about:blank")) {
                    onBackPressed();
                }
            }

            // getErrorCode and getDescription exist only from API 23, which is why the logging is
            // behind the version check.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("Load error " + error.getErrorCode(), "" + error.getDescription());
                }
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * Creates the dialog once and reuses it on later loads; any exception while building or
     * showing it is printed and ignored.
     */
    public void showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("loading....");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so a call before showProgress or a
     * second call does nothing.
     */
    public void hideProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
