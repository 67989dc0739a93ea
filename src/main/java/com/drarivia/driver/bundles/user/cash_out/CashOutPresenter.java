/*
 * Creates the service against a fixed base URL and offers three calls. Each call packs its
 * arguments into a map inside a BURequest, posts it, and unwraps the BUResponse through
 * RxHelper.handleResult with the DESTROY event and lifecycleSubject. Results go back through
 * CashOutContract.View: the info fetch to selectDriverInfoBack, the withdrawal to
 * performDriverWithdrawalBack and the Weixin update to updateDriverWeixinInfoSucess. All three
 * pass errors to onErrors, and the first two also call performDriverWithdrawalError so the view
 * can accept submissions again.
 */
package com.drarivia.driver.bundles.user.cash_out;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.login.module.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class CashOutPresenter extends BasePresenter<CashOutContract.View>
    implements CashOutContract.Presenter {
    private CashOutService service;

    public CashOutPresenter() {
        RxRetrofit retrofit = new RxRetrofit.Builder("http://service.example:90/tms-service/").build();

        service = retrofit.create(CashOutService.class);
    }
    @Override
    public void selectDriverInfo(String driver_id){
        Map<String, String> map = new HashMap<>();
        map.put("driver_id", driver_id);

        Observable.Transformer<BUResponse<UserInfo>, UserInfo> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.selectDriverInfo(new BURequest().put(map))
                .compose(transformer)
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onErrors(null, e);
                        // A failed info fetch also sets the view's mCanCommit to true, so
                        // mUserInfo can still be null afterwards. onCashOutClick checks for that
                        // case.
                        getView().performDriverWithdrawalError();
                    }

                    @Override
                    public void onNext(UserInfo data) {
                        getView().selectDriverInfoBack(data);
                    }                }
                );
    }

    @Override
    public void performDriverWithdrawal(String driver_id,double takeFee,String pay_to_type) {
        // A raw Map is used so takeFee can be stored as a boxed Double beside the strings; the
        // other calls use Map<String, String>.
        Map map = new HashMap<>();
        map.put("driver_id", driver_id);
        map.put("takeFee", takeFee);
        map.put("pay_to_type", pay_to_type);
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.performDriverWithdrawal(new BURequest().put(map))
                .compose(transformer)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onErrors(null, e);
                        // Reopens the view's submit gate so the driver can retry.
                        getView().performDriverWithdrawalError();
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        // The response body is ignored, because the view refetches driver info to
                        // get the new balance.
                        getView().performDriverWithdrawalBack();
                    }
        });
    }

    @Override
    public void updateDriverWeixinInfo(String driver_id,String weixin_open_id,
                                   String weixin_nick_name,String weixin_user_pic) {
        Map<String, String> map = new HashMap<>();
        map.put("driver_id", driver_id);
        map.put("weixin_open_id", weixin_open_id);
        map.put("weixin_nick_name",weixin_nick_name);
        map.put("weixin_user_pic", weixin_user_pic);

        Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.updateDriverWeixinInfo(new BURequest().put(map))
                .compose(transformer)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only onErrors is called. The view's mCashWeixin stays true, so the next
                        // info refresh, for example on resume, still opens a Weixin panel.
                        onErrors(null, e);
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        // The response content is unused; the view only learns that the update
                        // succeeded.
                        getView().updateDriverWeixinInfoSucess();
                    }
                });
    }
}
