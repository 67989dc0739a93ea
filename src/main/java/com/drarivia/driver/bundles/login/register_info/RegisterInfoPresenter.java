/*
 * Presenter for the registration-info screen. Its constructor builds a Retrofit service from
 * RegisterInfoService against a fixed base path; it makes no requests.
 */
package com.drarivia.driver.bundles.login.register_info;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.base.RxRetrofit;

public class RegisterInfoPresenter extends BasePresenter<RegisterInfoContract.View> implements RegisterInfoContract.Presenter{
    /**
     * 网络请求完成对象
     */
    private RegisterInfoService service;

    public RegisterInfoPresenter(){
        this.service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(RegisterInfoService.class);
    }
}
