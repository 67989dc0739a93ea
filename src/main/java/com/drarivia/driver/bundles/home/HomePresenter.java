/*
 * Sends the home screen's two requests, taking a waybill and registering the device for push,
 * through a Retrofit service and reports each success to the view. Both responses pass through
 * RxHelper.handleResult with the DESTROY event and lifecycleSubject. Failures go to onErrors, and
 * the view is called only while attached. insertUserDeviceInfo is the call whose return value
 * matters: HomeActivity retries it on a timer until it returns true.
 */
package com.drarivia.driver.bundles.home;

import android.util.Log;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.garrinex.commonlib.utils.SysTypeUtil;
import com.drarivia.driver.bundles.home.module.DeviceInfo;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.common.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    private HomeService service = new RxRetrofit.Builder("http://service.example:90/tms-service/").build()
            .create(HomeService.class);

    @Override
    public void doWaybillTaking(long driver_id, long waybill_id, String position, String bdmap_latilongi) {
        // The map keys are the field names sent in the request body, so they must match what the
        // server expects.
        Map<String,Object> map = new HashMap<>();
        map.put("driver_id",driver_id);
        map.put("waybill_id",waybill_id);
        map.put("position",position);
        map.put("bdmap_latilongi",bdmap_latilongi);
        Observable.Transformer<BUResponse<JSONObject>,JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY,lifecycleSubject);
        service.doWaybillTaking(new BURequest().put(map)).compose(transformer)
                .subscribe(new Observer<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                onErrors(null,throwable);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if(getView() != null){
                    getView().onWaybillTakingSuccess();
                }
            }
        });
    }
    /**
     * 插入用户设备信息，华为设备不在此处上传
     *
     * @param pDeviceInfo
     * @return 小米设备尚未取得推送 token 时返回 false
     */
    @Override
    public boolean insertUserDeviceInfo(DeviceInfo pDeviceInfo){
        Log.d("xmx","home insertUserDeviceInfo");
            // Non-EMUI, non-MIUI devices keep these defaults: sys_type SYS_OTHER and the token
            // already in the DeviceInfo.
            String vStr="SYS_OTHER";
            String vToken = pDeviceInfo.getToken();
            // On EMUI the upload is skipped, but the method still returns true, so the caller's
            // retry loop stops after one run.
            if (!SysTypeUtil.isEmui()) {
                if(SysTypeUtil.isMiui()) {
                    // MIUI swaps in the token held by LoginUtil. An empty token means it is not
                    // available yet, so false makes HomeActivity try again ten seconds later.
                    vToken = LoginUtil.getXiaomiToken();
                    vStr="SYS_MIUI";
                    if(vToken.equals("")){
                        return false;
                    }
                }
                Log.d("xmx","home insertUserDeviceInfo send");
                Map<String,Object> map = new HashMap<>();
                // send_user_id is read from the DeviceInfo and converted with AppUtil.parseLong
                // before it is sent.
                map.put("send_user_id", AppUtil.parseLong(pDeviceInfo.getSend_user_id()));
                map.put("user_type", pDeviceInfo.getUser_type());
                map.put("version", pDeviceInfo.getVersion());
                map.put("device_id", pDeviceInfo.getDevice_id());
                map.put("device_type", pDeviceInfo.getDevice_type());
                map.put("token", vToken);
                map.put("device_version", pDeviceInfo.getDevice_version());
                map.put("device_mac", pDeviceInfo.getDevice_mac());
                map.put("sys_type", vStr);

                Observable.Transformer<BUResponse<JSONObject>,JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY,lifecycleSubject);
                service.insertUserDeviceInfo(new BURequest().put(map)).compose(transformer)
                        .subscribe(new Observer<JSONObject>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                onErrors(null,throwable);
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                if(getView() != null){
                                    getView().insertUserDeviceInfoSuccess();
                                }
                            }
                        });
            }
            // True means the request was issued or skipped, not that the server accepted it. The
            // outcome arrives later through onNext or onError.
            return true;
    }
}
