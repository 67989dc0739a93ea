/*
 * Fetches merchant info over HTTP, caches it through AccountProvider, then hands it to the
 * attached view. The Retrofit service is built once for each presenter instance. Each response
 * passes through RxHelper.handleResult together with the DESTROY lifecycle event and the base
 * presenter's lifecycleSubject.
 */
package com.drarivia.driver.bundles.account;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.account.module.MerchantInfo;

import rx.Subscriber;

public class AccountPresenter extends BasePresenter<AccountContract.View> implements AccountContract.Presenter {
    private AccountService service = new RxRetrofit.Builder("http://service.example:90/tms-service/").build()
            .create(AccountService.class);

    @Override
    public void getAccountBasicInfo() {
        // The request always carries merchant_id 11, while saveAccount keys the cache on the id
        // inside the response.
        BURequest request = new BURequest().put("merchant_id","11");
        service.getMerchantInfo(request).compose(RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY,lifecycleSubject))
                .subscribe(new Subscriber<MerchantInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Failures go to the base presenter's onErrors with a null first argument, and
                // nothing is cached or shown.
                onErrors(null,throwable);
            }

            @Override
            public void onNext(MerchantInfo merchantInfo) {
                // Caching comes before the view check, so the result is stored even after the view
                // has detached.
                AccountProvider.saveAccount(merchantInfo);

                if(getView() != null){
                    getView().onLoadBasicInfo(merchantInfo);
                }
            }
        });
    }
}
