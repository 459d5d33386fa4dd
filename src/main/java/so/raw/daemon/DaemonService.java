/*
 * Each job run passes this service to DaemonManager's start and ends within the call, so no work
 * outlives onStartJob.
 */
package so.raw.daemon;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * JobScheduler 周期任务：每次执行时重放 DaemonManager 保存的动作。
 */
public class DaemonService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        DaemonManager.getInstance().start(this);
        // Returning false tells JobScheduler the job is already finished, so onStopJob is not
        // expected for this run.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks JobScheduler not to retry a run it stopped.
        return false;
    }
}
