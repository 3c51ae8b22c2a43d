package app.bridge2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Small screen helpers: toasts, the soft keyboard, system bar colours and the screen width; also a
 * class lookup and Room's observed-query flow.
 */
object PurchaseUtils {

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context, messageRes: Int) = showToast(context, context.getString(messageRes))

    fun toast(context: Context, messageRes: Int) = showToast(context, messageRes)

    fun hideKeyboard(context: Context, view: View) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard however it was shown. A view with no window token hides
        // nothing.
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @Suppress("DEPRECATION")
    fun setStatusBarColor(activity: Activity, color: Int) {
        // On newer Android versions that draw edge to edge, the bar colour may have no effect.
        activity.window.statusBarColor = color
    }

    @Suppress("DEPRECATION")
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }

    /**
     * The current display width in pixels, which changes with rotation.
     */
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The class of that name, or null when it is not on the classpath. */
    fun findClass(name: String): Class<*>? = try {
        // Class.forName also initialises the class it finds.
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        null
    }

    /** Runs the query now and again whenever one of the tables changes. */
    fun <T> createFlow(database: RoomDatabase, tableNames: Array<String>, query: Callable<T>): Flow<T> =
        CoroutinesRoom.createFlow(database, false, tableNames, query)
}
