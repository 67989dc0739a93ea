// Stand-in for updatefun's UpdateFunGO (fir.im update checks): no fir.im service is reached, so
// every call does nothing.
package cn.hugeterry.updatefun;

import android.app.Activity;
import android.content.Context;

public class UpdateFunGO {

    public static void init(Activity activity) {
    }

    public static void onResume(Context context) {
    }

    public static void onStop(Context context) {
    }
}
