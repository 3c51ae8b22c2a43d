package app.settingprofile

import adapter.ListItem

/**
 * One row of the language picker; locale is the key compared against the stored LANGUAGE_APP
 * value.
 */
data class LanguageItem(val locale: String, val name: String, val isChecked: Boolean) :
    ListItem {
    /** Whether this language is the app's current one, as the language rows read it. */
    val checked: Boolean get() = isChecked
}
