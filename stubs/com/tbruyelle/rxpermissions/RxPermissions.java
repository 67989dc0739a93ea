// Stand-in for the RxPermissions library (RxJava 1 line): asks for runtime permissions and emits
// whether all of them were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;

/**
 * request() emits true at once when every permission is already granted; otherwise, on
 * subscription, RxPermissionsActivity asks the system and the answer is emitted when it returns.
 */
public class RxPermissions {
    static Subscriber<? super Boolean> sPending;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean granted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (granted) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }
                sPending = subscriber;
                Intent intent = new Intent(mActivity, RxPermissionsActivity.class);
                intent.putExtra(RxPermissionsActivity.EXTRA_PERMISSIONS, permissions);
                mActivity.startActivity(intent);
            }
        });
    }
}
