/*
 * Stand-in for android.support.v4.app.FragmentActivity (old support library, not served here).
 * Glide 3.7.0 names this type in Glide.with(FragmentActivity), and its RequestManagerRetriever
 * tests "context instanceof FragmentActivity" at run time, so the class must be loadable.
 * The app's activities are androidx ones, so that test is always false and Glide takes its
 * plain android.app.Activity path.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
