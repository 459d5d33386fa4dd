/*
 * Schedules an activity launch through DaemonManager, then runs DaemonService's job by hand to
 * check that the stored component is started in a new task.
 */
package so.raw.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaemonManagerTest {

    @Test
    public void scheduledActivityIsReplayedByTheJobInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        String target = "com.veldania.souyue.headline.MainActivity";
        DaemonManager.schedule(app, 60, new DaemonManager.DaemonAction(687, new ComponentName(app, target)));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // For action 687 the pending job must have the id 729976608; the test pins that value, not
        // how it is formed.
        assertEquals(729976608, scheduler.getAllPendingJobs().get(0).getId());

        // onStartJob is called with null, so replaying the launch must not depend on the
        // JobParameters.
        Robolectric.setupService(DaemonService.class).onStartJob(null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(target, started.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as a service.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
