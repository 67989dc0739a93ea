/*
 * Sends a Base64 image to one of three upload endpoints and passes the parsed PicUploadBean back
 * to the attached view. Each method wraps the image in a one-entry map inside a BURequest, calls
 * the matching PicUploadService method, and applies RxHelper.handleResult bound to
 * lifecycleSubject. Each method then subscribes an Observer that forwards errors to onErrors and
 * results to the matching view callback.
 */
package com.drarivia.driver.bundles.login.pic_upload;

import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.login.module.PicUploadBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

/**
 * 图片上传
 */
public class PicUploadPresenter extends BasePresenter<PicUploadContract.View> implements PicUploadContract.Presenter {
    /**
     * Each presenter instance builds its own Retrofit service against this base URL, and the
     * endpoint paths in PicUploadService are resolved relative to it.
     */
    private PicUploadService service = new RxRetrofit.Builder("http://app.example:90/tms-service/").build()
            .create(PicUploadService.class);

    @Override
    public void uploadDriverCard(String file) {
        Map<String, String> param = new HashMap<>();
        // The ID card and vehicle licence endpoints take the image under the "file" key, while
        // pictureUpload uses "pic_content".
        param.put("file",file);
        // The transformer turns a BUResponse<PicUploadBean> stream into a PicUploadBean stream and
        // is tied to lifecycleSubject with the DESTROY event.
        Observable.Transformer<BUResponse<PicUploadBean>, PicUploadBean> transformer =
                RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.uploadDriverCard(new BURequest().put(param)).compose(transformer).subscribe(new Observer<PicUploadBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // All failures go through the base presenter's onErrors with a null first
                // argument, and none of the callbacks below is called on error.
                onErrors(null, e);

            }

            @Override
            public void onNext(PicUploadBean data) {
                // The view can already be detached when the response arrives, and in that case the
                // result is dropped.
                if (getView() != null) {
                    getView().uploadDriverCardBack(data);
                }

            }
        });

    }

    @Override
    public void uploadIdCard(String file) {
        Map<String, String> param = new HashMap<>();
        param.put("file",file);
        Observable.Transformer<BUResponse<PicUploadBean>, PicUploadBean> transformer =
                RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.uploadIdCard(new BURequest().put(param)).compose(transformer).subscribe(new Observer<PicUploadBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);

            }

            @Override
            public void onNext(PicUploadBean data) {
                if (getView() != null) {
                    getView().uploadIdCardBack(data);
                }

            }
        });

    }

    @Override
    public void pictureUpload(String file) {
        Map<String, String> param = new HashMap<>();
        // Unlike the other two uploads, this endpoint expects the image under "pic_content".
        param.put("pic_content",file);
        Observable.Transformer<BUResponse<PicUploadBean>, PicUploadBean> transformer =
                RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        service.pictureUpload(new BURequest().put(param)).compose(transformer).subscribe(new Observer<PicUploadBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onErrors(null, e);

            }

            @Override
            public void onNext(PicUploadBean data) {
                if (getView() != null) {
                    getView().pictureUploadBack(data);
                }

            }
        });

    }
}
