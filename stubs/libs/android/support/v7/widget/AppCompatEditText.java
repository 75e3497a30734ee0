/*
 * Stand-in for android.support.v7.widget.AppCompatEditText (appcompat-v7, not served here).
 * MaterialEditText 2.1.4 extends this class. The stand-in hands everything to the AndroidX
 * AppCompatEditText that the project already depends on.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {

    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
