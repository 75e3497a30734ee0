/*
 * Runs on the UI thread after the splash delay and routes the user. With a valid database it opens
 * the login screen and closes the splash; otherwise it opens AdmissionActivity_ marked as having
 * no database and finishes the splash.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.content.Intent;

import org.androidannotations.api.builder.IntentBuilder;

class LaunchRunnable implements Runnable {
    final LaunchTask task;

    LaunchRunnable(LaunchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final LaunchTask task = this.task;
        if (task.loggedIn) {
            task.activity.launchMain();
            task.activity.finishSplash();
        } else {
            IntentBuilder b = AdmissionActivity_.createIntentBuilder(task.context);
            b.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((AdmissionActivity_.IntentBuilder)b).setNoDatabaseFound(true).start();
            task.activity.finish();
        }
    }
}
