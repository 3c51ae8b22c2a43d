package extensions

import android.app.Activity
import android.view.View
import android.view.WindowInsets

/**
 * The full-screen splash's insets listener: the bars are hidden and the content runs under the
 * cutout, so the view keeps its own padding and takes the platform's default handling.
 */
class WindowInsetsListener(val activity: Activity) : View.OnApplyWindowInsetsListener {
    /**
     * Hands the insets to the view's own handling and returns what it leaves unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets =
        view.onApplyWindowInsets(insets)
}
