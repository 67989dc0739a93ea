/*
 * A base for a long-running service. Every start, by startService or by binding, goes through
 * onStart. onStart asks the subclass whether to stop, schedules the periodic JobSchedulerService
 * job and starts the work only if the subclass reports it isn't running. Task removal and
 * destruction both go through onEnd, which reports the kill and asks DaemonEnv to start the
 * service class again, unless the subclass says the service should stop. Job scheduling waits for
 * DaemonEnv.initialize.
 */
package com.garrinex.commonlib.backinnew;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * A service that keeps some work running: on each start it schedules the wake-up job, then
 * stops itself if the work is finished or starts the work if it is not running. When it is
 * killed while still needed, it is started again. cancelJobAlarmSub cancels the wake-up job.
 */
public abstract class AbsWorkService extends Service {

    /**
     * The job id used by both schedule and cancel, so a new schedule replaces the old one and
     * cancel finds it.
     */
    protected static final int HASH_CODE = 1;

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    public static void cancelJobAlarmSub() {
        // Uses DaemonEnv's stored context because this method is static; before Lollipop there is
        // no JobScheduler, so nothing is done.
        if (!DaemonEnv.sInitialized || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) DaemonEnv.sApp.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancel(HASH_CODE);
        }
    }

    protected int onStart(Intent intent, int flags, int startId) {
        // Boolean.TRUE.equals treats a null answer as false, here and in isWorkRunning's check.
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWorkAndSelf(intent, flags, startId);
            // Not sticky: the system won't recreate a service that chose to stop.
            return START_NOT_STICKY;
        }
        scheduleJob();
        if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        // Sticky: if the process is killed, the system may recreate the service and call
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    private void scheduleJob() {
        if (!DaemonEnv.sInitialized || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        // The job targets JobSchedulerService by class name and repeats every
        // DaemonEnv.sWakeUpInterval milliseconds.
        JobInfo job = new JobInfo.Builder(HASH_CODE, new ComponentName(getPackageName(), JobSchedulerService.class.getName()))
                .setPeriodic(DaemonEnv.sWakeUpInterval)
                .build();
        scheduler.schedule(job);
    }

    private void stopWorkAndSelf(Intent intent, int flags, int startId) {
        stopWork(intent, flags, startId);
        // Cancelling the job before stopping keeps it from waking the service again.
        cancelJobAlarmSub();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding also counts as a start, with flags and startId 0, before the subclass's binder
        // is returned.
        onStart(intent, 0, 0);
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onEnd(rootIntent);
    }

    @Override
    public void onDestroy() {
        onEnd(null);
        super.onDestroy();
    }

    private void onEnd(Intent rootIntent) {
        // A stop request, or a missing initialization, means the service isn't restarted.
        if (!DaemonEnv.sInitialized || Boolean.TRUE.equals(shouldStopService(rootIntent, 0, 0))) {
            return;
        }
        onServiceKilled(rootIntent);
        // Restarts the service class DaemonEnv was set up with, which need not be this instance's
        // class.
        DaemonEnv.startServiceMayBind(DaemonEnv.sServiceClass);
    }
}
