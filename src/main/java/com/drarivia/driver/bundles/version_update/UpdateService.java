package com.drarivia.driver.bundles.version_update;

import android.util.Log;

import com.allenliu.versionchecklib.core.AVersionService;
import com.drarivia.driver.SplashActivity;
import com.garrinex.commonlib.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the update information {"version_code","version_name","download_url","update_msg"} and
 * opens the update dialog when it names a newer version than the installed one; otherwise the
 * start goes on through SplashActivity.cancel().
 */
public class UpdateService extends AVersionService {

    @Override
    public void onResponses(AVersionService service, String response) {
        try {
            JSONObject info = new JSONObject(response);
            if (info.getInt("version_code") > BaseApplication.getVersion()) {
                service.showVersionDialog(info.getString("download_url"),
                        "发现新版本 " + info.optString("version_name"), info.optString("update_msg"));
                return;
            }
        } catch (JSONException e) {
            Log.e("UpdateService", "unreadable update information: " + response, e);
        }
        stopSelf();
        if (SplashActivity.mainActivity != null && !SplashActivity.mainActivity.isFinishing()) {
            SplashActivity.mainActivity.cancel();
        }
    }
}
