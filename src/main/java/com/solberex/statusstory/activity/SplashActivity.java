/*
 * The launcher. It registers the device through CallApi.AddNewDevice, which stores the user id
 * and the ad ids, then opens MainActivity. When the reply's app_stop_flag is set, when the request
 * fails (splashResult gets null), or when there is no connection (AddNewDevice then only stores its
 * message), the message is shown instead and its button closes the app.
 */
package com.solberex.statusstory.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.solberex.statusstory.R;
import com.solberex.statusstory.model.CategoryModel;
import com.solberex.statusstory.model.DeviceIdModel;
import com.solberex.statusstory.model.HomeModel;
import com.solberex.statusstory.model.VideoModel;
import com.solberex.statusstory.utils.AndroidUtilites;
import com.solberex.statusstory.utils.CallApi;
import com.solberex.statusstory.utils.Constants;
import com.solberex.statusstory.utils.NetWorkStatus;

public class SplashActivity extends AppCompatActivity implements CallApi.CallApiResult {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        CallApi callApi = new CallApi();
        callApi.setCallApiListener(this);
        callApi.AddNewDevice(this, "add_device");
        if (!NetWorkStatus.isNetworkConnected(this)) {
            showStopMessage(getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).getString("adddevicemessage", ""));
        }
    }

    private void showStopMessage(String message) {
        AndroidUtilites.showCustomMessage(this, getString(R.string.app_name), message, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void splashResult(DeviceIdModel splashModel) {
        if (splashModel == null) {
            showStopMessage(getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).getString("adddevicemessage", ""));
        } else if (splashModel.getAppStopFlag() != null && splashModel.getAppStopFlag()) {
            showStopMessage(splashModel.getMsg());
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void loadedHomeResult(HomeModel homeModel) {

    }

    @Override
    public void loadedCategoryResult(CategoryModel categoryModel) {

    }

    @Override
    public void loadedVideoResult(VideoModel videoModel) {

    }

    @Override
    public void internetNotConnected() {

    }
}
