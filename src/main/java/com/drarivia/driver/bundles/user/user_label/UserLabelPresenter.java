/*
 * Sends the label screen's two requests through a Retrofit service and hands the results back to
 * the view. Each call wraps its parameter map in a BURequest. It then composes the RxHelper result
 * transformer tied to the DESTROY lifecycle event, which maps the BUResponse wrapper to its data
 * type. Finally it subscribes with an observer that passes the data to the view's callback and
 * sends errors to onErrors with a null first argument.
 */
package com.drarivia.driver.bundles.user.user_label;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.user.module.CategoryList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class UserLabelPresenter extends BasePresenter<UserLabelContract.View> implements UserLabelContract.Presenter {
    private UserLabelService service = new RxRetrofit.Builder("http://tms.example:90/tms-service/")
            .build()
            .create(UserLabelService.class);

    public void findLabelList() {
        // The list request carries no parameters, only an empty map.
        Map<String, String> map = new HashMap<>();

        Observable.Transformer<BUResponse<CategoryList>, CategoryList> transformer =
                RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY,lifecycleSubject);

        service.findLabelList(new BURequest().put(map))
                .compose(transformer)
                .subscribe(new Observer<CategoryList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the base presenter's onErrors and the view gets no list
                        // callback, so mCategoryList stays null and the label area stays empty.
                        onErrors(null, e);
                    }

                    @Override
                    public void onNext(CategoryList data) {
                        getView().findLabelListBack(data);
                    }
                });
    }

    public void updateDriverCategory(String driver_id, String driver_name, String category) {
        // These three keys make up the update request body; category is the comma-joined string
        // built by the activity.
        Map<String, String> map = new HashMap<>();
        map.put("driver_id",driver_id);
        map.put("driver_name",driver_name);
        map.put("category",category);

        Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer =
                RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY,lifecycleSubject);

        service.updateDriverCategory(new BURequest().put(map))
                .compose(transformer)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onErrors(null, e);
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        // Only this success path makes the activity store the new categories and
                        // close.
                        getView().updateDriverCategoryBack(data);
                    }
                });
    }
}
