package language

import android.content.Context
import utils.DpUtils

/** Applies the app's language ("en", "vi", ...) to [context]'s resources and the default locale. */
fun setLocale(context: Context, languageCode: String) {
    // All the work is done by DpUtils.setLanguage; this only passes the language code on.
    DpUtils.setLanguage(context, languageCode)
}
