/*
 * Holds a Handler bound to the main looper, so runnables posted to it run on the main thread.
 */
package gesture.zoom;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler
{
    public final Handler handler = new Handler(Looper.getMainLooper());
}
