// Stand-in for versionchecklib's AllenChecker: starts the app's version service with the params.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {

    public static void startVersionCheck(Context context, VersionParams versionParams) {
        Intent intent = new Intent(context, versionParams.getService());
        intent.putExtra(AVersionService.VERSION_PARAMS_KEY, versionParams);
        context.startService(intent);
    }
}
