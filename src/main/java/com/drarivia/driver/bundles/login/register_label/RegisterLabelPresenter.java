/*
 * Sends the label screen's two requests through a Retrofit service built from
 * RegisterLabelService. Each method wraps its parameters in a BURequest and composes the call with
 * RxHelper.handleResult, built from lifecycleSubject and the DESTROY event. It forwards onNext
 * data to the matching view callback, and failures go to the base presenter's onErrors.
 * findLabelList sends an empty map, while performDriverReg copies the RegisterBean fields into a
 * map keyed by request field names.
 */
package com.drarivia.driver.bundles.login.register_label;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.login.module.RegisterBean;
import com.drarivia.driver.bundles.user.module.CategoryList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class RegisterLabelPresenter extends BasePresenter<RegisterLabelContract.View> implements RegisterLabelContract.Presenter{
    /**
     * 网络请求完成对象
     */
    private RegisterLabelService service;

    public RegisterLabelPresenter(){
        this.service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(RegisterLabelService.class);
    }

    @Override
    public void findLabelList(){
        // The label list request carries no parameters, so the map stays empty.
        Map<String, String> map = new HashMap<>();

        // The transformer turns the BUResponse stream into CategoryList values for the observer.
        Observable.Transformer<BUResponse<CategoryList>,CategoryList> transformer =
                RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY,lifecycleSubject);
        service.findLabelList(new BURequest().put(map))
                .compose(transformer)
                .subscribe(new Observer<CategoryList>(){
                    // 请求完成
                    @Override
                    public void onCompleted() {
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base presenter with a null first argument; the view
                        // callback is not called.
                        onErrors(null,e);
                    }

                    //回应结果,成功会调用这里
                    @Override
                    public void onNext(CategoryList data)
                    {
                        // Hands the list to the activity, which stores it and draws the labels.
                        getView().findLabelListBack(data);
                    }
                });
    }

    @Override
    public void performDriverReg(RegisterBean inData){
        Map<String, String> map = new HashMap<>();
        // Keys are the request field names and values come straight from the bean getters, so the
        // request carries whatever earlier screens stored.
        map.put("driver_name",inData.getDriver_name());
        map.put("driver_car",inData.getDriver_car());
        map.put("phone_mobile",inData.getPhone_mobile());
        map.put("IDCard",inData.getIDCard());
        map.put("car_no",inData.getCar_no());
        map.put("car_type",inData.getCar_type());
        map.put("bank_name",inData.getBank_name());
        map.put("bank_account",inData.getBank_account());
        map.put("cartype_id",inData.getCartype_id());
        map.put("id_card_pic0",inData.getId_card_pic0());
        map.put("id_card_pic1",inData.getId_card_pic1());
        map.put("driver_pic0",inData.getDriver_pic0());
        map.put("driver_pic1",inData.getDriver_pic1());
        map.put("cardri_pic0",inData.getCardri_pic0());
        map.put("cardri_pic1",inData.getCardri_pic1());
        map.put("car_good_pic",inData.getCar_good_pic());
        map.put("my_pic",inData.getMy_pic());
        // category is the comma-terminated string set in onLabelSaveClick.
        map.put("category",inData.getCategory());
        map.put("city",inData.getCity());

        Observable.Transformer<BUResponse<JSONObject>,JSONObject> transformer =
                RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY,lifecycleSubject);
        service.performDriverReg(new BURequest().put(map))
                .compose(transformer)
                .subscribe(new Observer<JSONObject>(){
                    // 请求完成
                    @Override
                    public void onCompleted() {
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        // On failure only onErrors runs; performDriverRegBack is not called, so
                        // the user stays on the label screen.
                        onErrors(null,e);
                    }

                    //回应结果,成功会调用这里
                    @Override
                    public void onNext(JSONObject data)
                    {
                        // The activity does not read the JSON content; it only shows a toast and
                        // navigates.
                        getView().performDriverRegBack(data);
                    }
                });
    }

}
