// Stand-in for the Country Code Picker library (com.hbb20:ccp), which is not served here.
// Only the members the app calls: a view showing the selected country's calling code (the
// default country from app:ccp_defaultPhoneCode, else the device's region among the few countries
// listed below), the phone number field it is paired with, and the fields that the library's own
// area-code watcher (textwatchers.SearchTextWatcher kind 0) reads. The stand-in has no country
// list dialog and no area-code groups, so that watcher detects no country.
package com.hbb20

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

class CountryCodePicker(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /** The context the library's watcher passes to group lookups. */
    @JvmField
    val e: Context = context

    /** Whether the country is detected from the number's area code (off: no area-code groups here). */
    @JvmField
    var f1: Boolean = false

    /** The last area code the watcher checked. */
    @JvmField
    var g1: String? = null

    /** The cursor position kept while the detected country is set. */
    @JvmField
    var h1: Int = 0

    /** Set when the country changed because of the typed number. */
    @JvmField
    var i1: Boolean = false

    /** The area-code group of the selected country; none exist in the stand-in. */
    @JvmField
    val q1: CCPCountryGroup? = null

    /** The language of country names. */
    val languageToApply: Language = Language.ENGLISH

    private var selectedCountry: CCPCountry
    private var numberField: EditText? = null

    init {
        val defaultCode = attrs?.getAttributeValue(APP_NS, "ccp_defaultPhoneCode")?.toIntOrNull()
        selectedCountry = CCPCountry.COUNTRIES.firstOrNull { it.phoneCode == defaultCode?.toString() }
            ?: CCPCountry.COUNTRIES.firstOrNull { it.nameCode.equals(Locale.getDefault().country, true) }
            ?: CCPCountry.COUNTRIES.first()
        showSelected()
    }

    /** The selected country's calling code without "+", e.g. "84". */
    val selectedCountryCode: String
        get() = selectedCountry.phoneCode

    /** The phone number field paired with the picker. */
    val editText_registeredCarrierNumber: EditText
        get() = numberField ?: throw IllegalStateException("No phone number field is registered")

    /**
     * Until this is called, the field's getter throws, where the library returns null.
     */
    fun setEditText_registeredCarrierNumber(editText: EditText) {
        numberField = editText
    }

    fun setSelectedCountry(country: CCPCountry?) {
        if (country == null) return
        selectedCountry = country
        showSelected()
    }

    private fun showSelected() {
        text = "+${selectedCountry.phoneCode}"
    }

    enum class Language { ENGLISH }

    companion object {
        private const val APP_NS = "http://schemas.android.com/apk/res-auto"

        /** The picker's selected country. */
        @JvmStatic
        fun a(picker: CountryCodePicker): CCPCountry? = picker.selectedCountry
    }
}

/** A country: ISO region code, calling code and English name. */
data class CCPCountry(val nameCode: String, val phoneCode: String, val name: String) {
    companion object {
        internal val COUNTRIES = listOf(
            CCPCountry("VN", "84", "Vietnam"),
            CCPCountry("US", "1", "United States"),
            CCPCountry("GB", "44", "United Kingdom"),
            CCPCountry("IN", "91", "India"),
            CCPCountry("ID", "62", "Indonesia"),
            CCPCountry("PH", "63", "Philippines"),
            CCPCountry("TH", "66", "Thailand"),
            CCPCountry("FR", "33", "France"),
            CCPCountry("DE", "49", "Germany"),
            CCPCountry("JP", "81", "Japan"),
        )
    }
}

/** Countries sharing one calling code, told apart by area code (as NANP's +1). */
class CCPCountryGroup(val areaCodeLength: Int, private val byAreaCode: Map<String, CCPCountry>, private val default: CCPCountry) {
    fun getCountryForAreaCode(context: Context, language: CountryCodePicker.Language, areaCode: String): CCPCountry =
        byAreaCode[areaCode] ?: default
}
