package app.lockscreen;

import android.graphics.Color;
import android.view.View;

import p32929.easypasscodelock.Activities.LockscreenActivity;

public abstract class ColorConfig {

    /**
     * These are mutable static fields; activity and clickListener stay null until something
     * assigns them.
     */
    public static LockscreenActivity activity = null;
    public static View.OnClickListener clickListener = null;
    public static int primaryColor = Color.parseColor("#019689");
    /** The app's colour for the lock screen, set before it opens. */
    public static int themeColor = Color.parseColor("#019689");
}
