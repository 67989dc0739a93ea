/*
 * Sends one page request for driver messages through a Retrofit service and passes the result to
 * the attached view. The request body is a string map of driver_id, page_index and page_size,
 * wrapped in a BURequest. RxHelper.handleResult turns the BUResponse into its payload and binds
 * the subscription to the DESTROY lifecycle event. A failure goes both to onErrors and to the
 * view's error callback.
 */
package com.drarivia.driver.bundles.user.user_msg;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.user.module.UserMsgList;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class UserMsgPresenter extends BasePresenter<UserMsgContract.View> implements UserMsgContract.Presenter {

    private UserMsgService service;

    public UserMsgPresenter() {
        service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(UserMsgService.class);
    }


    @Override
    public void findDriverMegInfoList(String driver_id, int page_index, int page_size) {
        Map<String,String> map = new HashMap<>();
        map.put("driver_id", driver_id);
        // Numbers are sent as strings, so page 2 goes out as "2".
        map.put("page_index", "" + page_index);
        map.put("page_size", "" + page_size);
        Observable.Transformer<BUResponse<UserMsgList>, UserMsgList> transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.findDriverMegInfoList(new BURequest().put(map)).compose(transformer).subscribe(new Observer<UserMsgList>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The shared base handling runs first. The view is then told, if one is still
                // attached, so it can stop its refresh spinner.
                onErrors(null, e);
                if (getView() != null) {
                    getView().findDriverMegInfoListBackError();
                }
            }

            @Override
            public void onNext(UserMsgList data) {
                getView().findDriverMegInfoListBack(data);
            }
        });

    }



}
