/*
 * Sets an activity's recents-screen entry to the application label, the launcher icon and the
 * primary color. The icon is decoded once and kept in a static field that later calls reuse.
 */
package br.com.fentanix.ionsupervisor.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import br.com.fentanix.ionsupervisor.R;

public class TaskDescriptionHelper {
    private static Bitmap launcherIcon;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyTaskDescription(Activity activity) {
        // TargetApi only silences lint, so this runtime check keeps older devices from calling
        // setTaskDescription.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources res = activity.getResources();
            String label =  res.getString(activity.getApplicationInfo().labelRes);
            int color = res.getColor(R.color.colorPrimary);

            // Decoding happens only on the first call; later calls in the same process reuse the
            // cached bitmap.
            if (launcherIcon == null) launcherIcon = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);

            activity.setTaskDescription(new ActivityManager.TaskDescription(label, launcherIcon, color));
        }
    }
}
