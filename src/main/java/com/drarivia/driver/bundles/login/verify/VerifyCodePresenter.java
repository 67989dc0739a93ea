/*
 * Requests a verification code for a phone number through VerifyCodeService and reports success to
 * the attached view. The response goes through RxHelper.handleResult, bound to the DESTROY
 * lifecycle event, which yields the JSONObject payload. Errors go to the base class onErrors.
 */
package com.drarivia.driver.bundles.login.verify;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.View> implements VerifyCodeContract.Presenter {

    private VerifyCodeService service = new RxRetrofit.Builder("http://server.example:90/tms-service/").build().create(VerifyCodeService.class);

    @Override
    public void getVerifyCode(String number) {

        Observable.Transformer<BUResponse<JSONObject>, JSONObject> result = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        // The number is sent under the key "phone_no" without any check on its value.
        Observable<BUResponse<JSONObject>> observable = service.getVerifyCode(new BURequest().put("phone_no", number));

        observable
                .compose(result)
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        onErrors(null, throwable);
                    }

                    @Override
                    public void onNext(JSONObject data) {

                        // The payload is ignored, and the view always receives the fixed string
                        // "ok".
                        if (getView() != null) {
                            getView().onSentMessageSuccesss("ok");
                        }
                    }
                });
    }
}
