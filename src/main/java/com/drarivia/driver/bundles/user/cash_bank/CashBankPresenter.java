/*
 * Builds a Retrofit-backed service against a fixed base URL at construction and turns a
 * bank-account update into a POST of a key/value map wrapped in a BURequest. The reply goes
 * through the transformer from RxHelper.handleResult, given the DESTROY event and
 * lifecycleSubject, which turns BUResponse<JSONObject> into a plain JSONObject stream. Success
 * calls the view back and errors go to onErrors.
 */
package com.drarivia.driver.bundles.user.cash_bank;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class CashBankPresenter extends BasePresenter<CashBankContract.View>
    implements CashBankContract.Presenter {
    private CashBankService service;

    public CashBankPresenter() {
        RxRetrofit retrofit = new RxRetrofit.Builder("http://service.example:90/tms-service/").build();

        service = retrofit.create(CashBankService.class);
    }

    @Override
    public void updateDriverBankAccount(String driver_id,String driver_name,
                                       String bank_name,String bank_account,String batch_bank_name) {
        // The keys become the request body fields, so renaming one changes what the endpoint
        // receives.
        Map<String, String> map = new HashMap<>();
        map.put("driver_id", driver_id);
        map.put("bank_name", bank_name);
        map.put("bank_account",bank_account);
        map.put("driver_name", driver_name);
        map.put("batch_bank_name", batch_bank_name);
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.updateDriverBankAccount(new BURequest().put(map))
                .compose(transformer)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error goes to the base class with a null first argument. The view is
                        // not called, so the activity stays open.
                        onErrors(null, e);
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        // Leads to updateDriverBankAccountBack, which toasts and finishes the
                        // activity.
                        getView().updateDriverBankAccountBack(data);
                    }
        });
    }

}
