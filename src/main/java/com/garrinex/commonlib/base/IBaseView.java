package com.garrinex.commonlib.base;

import com.garrinex.commonlib.http.base.ErrorMessage;

/**
 * What a presenter may ask of the screen it is attached to.
 */
public interface IBaseView {

    void showLoading();

    void cancelLoading();

    void onError(ErrorMessage err);

    void onError(String err);

    void onException(String ecxception);

    void onComplete(int taskid);
}
