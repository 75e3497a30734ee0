/*
 * Stand-in for android.support.v4.app.Fragment (old support library, not served here).
 * Glide 3.7.0 names this type in the signature of Glide.with(Fragment) and in its
 * SupportRequestManagerFragment, so it must exist for javac and for the class verifier.
 * The app itself uses androidx fragments only; nothing creates an instance of this class.
 */
package android.support.v4.app;

public class Fragment {
}
