/*
 * Presenter for the settings screen; its constructor builds an RxRetrofit client and creates a
 * UserSetService proxy from it.
 */
package com.drarivia.driver.bundles.user.user_set;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.base.RxRetrofit;

public class UserSetPresenter extends BasePresenter<UserSetContract.View> implements UserSetContract.Presenter {
    private UserSetService service;

    public UserSetPresenter() {
        // The base URL is fixed in code, so every instance points at the same host and path.
        RxRetrofit.Builder builder = new RxRetrofit.Builder("http://service.example:90/tms-service/");
        service = builder.build().create(UserSetService.class);
    }
}
