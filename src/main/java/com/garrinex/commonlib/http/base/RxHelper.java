package com.garrinex.commonlib.http.base;

import com.garrinex.commonlib.http.BUResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Unwraps the reply envelope: success gives the data (null passes through), a refused request
 * an ErrorMessage with the server's msg. The request runs on the io scheduler, results arrive on
 * the main thread, and everything stops when the subject emits the given event (a null subject
 * never stops it).
 */
public class RxHelper {

    public static <T> Observable.Transformer<BUResponse<T>, T> handleResult(final ActivityLifeCycleEvent event,
                                                                           final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return new Observable.Transformer<BUResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BUResponse<T>> source) {
                Observable<T> result = source.flatMap(new Func1<BUResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BUResponse<T> response) {
                        if (response == null) {
                            return Observable.error(new ErrorMessage("服务器无响应"));
                        }
                        if (response.isSuccess()) {
                            return Observable.just(response.getData());
                        }
                        return Observable.error(new ErrorMessage(response.getMsg()));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                if (lifecycleSubject == null) {
                    return result;
                }
                Observable<ActivityLifeCycleEvent> stop = lifecycleSubject.takeFirst(new Func1<ActivityLifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityLifeCycleEvent e) {
                        return e == event;
                    }
                });
                return result.takeUntil(stop);
            }
        };
    }
}
