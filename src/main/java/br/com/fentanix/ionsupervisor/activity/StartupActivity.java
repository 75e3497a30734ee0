/*
 * Entry activity that starts the splash only when this app's task holds this activity alone, then
 * finishes itself either way.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;

public class StartupActivity extends Activity {
    /**
     * Scans up to 1024 running tasks for the first task whose base activity belongs to this
     * package, and reports whether it has exactly one activity. An empty list, or no matching
     * task, counts as single.
     */
    private boolean isSingleTaskRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1024);

        if (tasks.isEmpty()) {
            return true;
        }

        String packageName = getPackageName();

        for (int i = 0, count = tasks.size(); i < count; ++i) {
            ActivityManager.RunningTaskInfo task = tasks.get(i);
            if (packageName.equals(task.baseActivity.getPackageName())) {
                return task.numActivities == 1;
            }
        }

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isSingleTaskRunning()) {
            SplashActivity_.intentBuilder(this).start();
        }

        // finish runs in both cases, so when other activities already exist in the task, no new
        // splash is started.
        finish();
    }
}
