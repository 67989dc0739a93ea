/*
 * Compares the app's running version with the version the server returns, then either reports a
 * match or starts the update flow. checkVersion stores the callback and the current version, and
 * getVersion posts that version to get_version. A match calls Do(1, version). A mismatch calls
 * check(), which hands off to AllenChecker with a custom download dialog and update service, and
 * the callback is not called on that path. A request error calls Do(0, error).
 */
package com.drarivia.driver.init;

import android.app.Activity;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.garrinex.commonlib.base.BaseApplication;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.garrinex.commonlib.tbs.CallBack;
import com.drarivia.driver.bundles.version_update.CustomVersionDialogActivity;
import com.drarivia.driver.bundles.version_update.UpdateService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

/**
 * 封装逻辑，直接调用，不关注 内部实现。
 */

public class VersionUpdate {
    private Activity mActivity;
    /**
     * Kept as a string so it can be compared with equals against the server's reply. It is set in
     * checkVersion before the request is sent.
     */
    private String currentVersion;
    private CallBack mCallBack;
    private VersionUpdateService versionService;


    public VersionUpdate(Activity inActivity) {
        mActivity = inActivity;
    }

    public void checkVersion(CallBack inCustomerCB) {
        mCallBack = inCustomerCB;//保存第三方管理器的回调

        // Concatenating with "" gives the string form of whatever getVersion returns, e.g. 12
        // becomes "12".
        currentVersion = "" + BaseApplication.getVersion();
        Map map = new HashMap<>();
        map.put("version", currentVersion);

        getVersion(map);
    }

    //调用API，并添加版本比较逻辑
    private void getVersion(Map inParam) {
        versionService = new RxRetrofit.Builder("http://api.driver.example:90/tms-service/")
                .build().create(VersionUpdateService.class);
        Observable.Transformer<BUResponse<String>, String> trans = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, null);
        versionService.getVersion(new BURequest().put(inParam)).compose(trans).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mCallBack.Do(0, e);
            }

            @Override
            public void onNext(String inVersion) {
                // A null reply becomes "0". That counts as a mismatch, and starts the update
                // check, unless the local version string is also "0".
                if (inVersion == null) {
                    inVersion = "0";
                }
                // The comparison is exact text equality, so "12" and "12.0" count as different
                // versions.
                if (currentVersion.equals(inVersion)) {
                    mCallBack.Do(1, inVersion);
                } else {
                    check();
                }
            }
        });
    }

    private void check() {
        VersionParams.Builder builder = new VersionParams.Builder()
                .setRequestUrl("http://www.baidu.com")
                .setService(UpdateService.class)
                .setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
        builder.setForceRedownload(true);
        VersionParams versionParams = builder.build();
        // From here the flow continues inside AllenChecker, using the UpdateService and
        // CustomVersionDialogActivity set above.
        AllenChecker.startVersionCheck(mActivity, versionParams);
    }
}
