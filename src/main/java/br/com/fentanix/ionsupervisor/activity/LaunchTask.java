/*
 * Timer task that carries the splash activity, the database check result and a context. When the
 * timer fires, it passes itself to LaunchRunnable on the UI thread.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.content.Context;

import java.util.TimerTask;

class LaunchTask extends TimerTask {
    final SplashActivity activity;
    final boolean loggedIn;
    final Context context;

    LaunchTask(SplashActivity activity, boolean loggedIn, Context context) {
          this.activity = activity;
          this.loggedIn = loggedIn;
          this.context = context;
      }

      @Override
    public void run() {
          activity.runOnUiThread(new LaunchRunnable(this));
      }
  }
