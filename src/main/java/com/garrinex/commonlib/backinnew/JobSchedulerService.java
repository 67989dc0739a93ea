/*
 * Job service whose start callback starts the daemon's configured service class once DaemonEnv is
 * initialized. Both callbacks return false, so each job counts as finished at once and is not
 * rescheduled when stopped.
 */
package com.garrinex.commonlib.backinnew;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        if (DaemonEnv.sInitialized)
           DaemonEnv.startServiceMayBind(DaemonEnv.sServiceClass );
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
            return false;
    }
}
