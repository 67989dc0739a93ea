/*
 * Presenter for the about screen. It holds a service built by RxRetrofit for a fixed base address
 * and declares no methods of its own.
 */
package com.drarivia.driver.bundles.user.user_about;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.base.RxRetrofit;

public class UserAboutPresenter extends BasePresenter<UserAboutContract.View> implements UserAboutContract.Presenter {

    private UserAboutService service =
            new RxRetrofit.Builder("http://service.example:90/tms-service/")
                    .build()
                    .create(UserAboutService.class);

}
