/*
 * Base fragment typed by its screen argument T. putScreen stores a BaseViewModel as the fragment's
 * arguments, and screen reads it back lazily through lazyArg. Dialog and session calls go to the
 * host when it is a BaseActivity, and otherwise they do nothing. Event bus registration follows
 * the view lifecycle, from onViewCreated to onDestroyView.
 */
package ui.base

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.Fragment
import app.events2.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import me.melsavex.app.ui.main.MainActivity
import session.BaseSession

open class BaseFragment<T> : Fragment() {

    /**
     * The getter is renamed so it does not clash with the explicit getMainActivity() function. The
     * same is done for screen and getScreen().
     */
    @get:JvmName("mainActivityOrNull")
    val mainActivity: MainActivity?
        get() = activity as? MainActivity

    fun getMainActivity(): MainActivity? = mainActivity
    @get:JvmName("getScreenArgument")
    val screen: T by lazyArg(ARGUMENT_SCREEN)

    /**
     * Returns a third of the display width in pixels, for example 1080 / 3 = 360. With no activity
     * the metrics stay at 0, so the result is 0.
     */
    fun getColumnWidth(): Int {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.widthPixels / 3
    }

    fun getScreen(): T = screen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusUtil.register(this)
    }

    /**
     * requireActivity throws when the fragment is not attached. A host that is not a BaseActivity
     * gives null.
     */
    fun getConnection(): BaseSession?{
        return (requireActivity() as? BaseActivity)?.connection
    }

    fun showDialog() {
        (requireActivity() as? BaseActivity)?.showDialog()
    }

    fun hideDialog() {
        (requireActivity() as? BaseActivity)?.hideDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtil.unregister(this)
    }

    /**
     * An empty subscriber, so EventBus accepts register(this).
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: Unit) {
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        const val ARGUMENT_SCREEN = "BaseFragmentScreen"

        /** Sets [screen] as the fragment's arguments, where [getScreen] reads it. */
        @JvmStatic
        fun <F : Fragment> putScreen(fragment: F, screen: BaseViewModel): F {
            fragment.arguments = Bundle().apply { putParcelable(ARGUMENT_SCREEN, screen) }
            return fragment
        }
    }
}

/** A fragment argument read on first use; null when the fragment has no such argument. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.lazyArg(key: String): Lazy<T> = lazy {
    // Unchecked cast: a stored value of the wrong type fails only where screen is used as T.
    arguments?.getParcelableCompat<android.os.Parcelable>(key) as T
}
