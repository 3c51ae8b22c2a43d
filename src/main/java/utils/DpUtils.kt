package utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The app's language: set from the saved LANGUAGE_APP choice at start and by each screen; and
 * dp to pixel conversion.
 */
object DpUtils {
    /** The language code last applied; model texts are translated by it. */
    var language: String = Locale.getDefault().language
        /**
         * Only setLanguage changes it, so it always names the locale last applied.
         */
        private set

    /**
     * Applies the language to the given context's resources and remembers it.
     */
    fun setLanguage(activity: Context, languageCode: String) {
        language = languageCode
        val locale = Locale(languageCode)
        // setDefault changes formatting for the whole process, not only this context.
        Locale.setDefault(locale)
        val resources = activity.resources
        // The configuration is copied, so the resources' current configuration is not edited
        // before updateConfiguration applies it.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * [dp] in pixels for the context's screen density, rounded to the nearest pixel.
     */
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    /**
     * This device's push (FCM) token, sent with sign-in ("device_token"); empty until Firebase
     * Messaging has handed one over. (Added for sign-in.)
     */
    @Volatile
    var deviceId: String = ""
}
