/*
 * Presenter for the profile screen; it builds a Retrofit UserInfoService against the shared
 * service base URL and defines no requests of its own.
 */
package com.drarivia.driver.bundles.user.user_info;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.base.RxRetrofit;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {
    private UserInfoService service = new RxRetrofit.Builder("http://tms.example:90/tms-service/")
            .build()
            .create(UserInfoService.class);
}
