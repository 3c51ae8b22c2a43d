/*
 * Reacts to edits in a text field in a way chosen by kind. Kind 0 does its work in onTextChanged:
 * it re-selects the country in a CountryCodePicker from the typed area code. The other kinds act
 * in afterTextChanged: they refresh a search clear icon, start OTP verification at six characters,
 * or toggle the bio and user name buttons. first and second are untyped and cast per kind, so a
 * watcher built with the wrong pair fails with ClassCastException on the first change. The search
 * kind reaches its clear icon through a private extension that reads the binding's secondView.
 */
package textwatchers

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.ImageView
import me.melsavex.app.databinding.CallInfoBinding as InputUserNameBinding
import app.databinding.ListBinding
import app.databinding.AdsRowBinding as SearchViewBinding
import app.login.otp.VerifyOtpCallback
import app.settingprofile.InputMode
import app.ui.helpers.ViewUtils.disableView
import app.ui.helpers.ViewUtils.enableView
import app.ui.helpers.ViewUtils.hideView
import app.ui.helpers.ViewUtils.setVisibleIf
import app.ui.helpers.ViewUtils.showView
import com.hbb20.CountryCodePicker
import me.melsavex.app.customview.SearchView
import me.melsavex.app.ui.loginRegister.login.verifyOtp.VerifyOtpFragment
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import phonenumbers.DigitUtils

/**
 * Text watcher shared by several screens; [kind] selects the behaviour and what
 * [first] and [second] hold:
 * 0 - country detection by area code ([second] is the [CountryCodePicker], [first] the last checked text),
 * 1 - search input ([first] is the [SearchView], [second] its binding),
 * 2 - OTP input ([first] is the verification id, [second] the [VerifyOtpFragment]),
 * 3 - bio input ([first] is the [InputBioFragment], [second] its binding),
 * otherwise user name input ([first] is the binding, [second] the [InputUserNameFragment]).
 */
class SearchTextWatcher(
    val kind: Int,
    var first: Any?,
    val second: Any?
) : TextWatcher {

    /**
     * Does nothing for every kind.
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    /**
     * Only kind 0 does work here, and every other kind ignores this callback. The nested checks
     * stop at the first condition that fails.
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val picker = second as CountryCodePicker
                val selectedCountry = CountryCodePicker.a(picker)
                if (selectedCountry != null) {
                    // first doubles as the last text checked, so a callback with unchanged text is
                    // skipped. A null value lets the first change through, and picker.f1 must also
                    // be true.
                    val lastCheckedText = first as String?
                    if ((lastCheckedText == null || lastCheckedText != text.toString()) && picker.f1) {
                        // Without picker.q1 no lookup happens, but the text is still recorded in
                        // first below.
                        if (picker.q1 != null) {
                            val enteredText = picker.editText_registeredCarrierNumber.text.toString()
                            // This is a pre-check on the raw text before normalizing. For example,
                            // with areaCodeLength 3, typing "21" stops here.
                            if (enteredText.length >= picker.q1.areaCodeLength) {
                                val digits = DigitUtils.normalizeDigits(enteredText)
                                val areaCodeLength = picker.q1.areaCodeLength
                                // The length is checked again on the normalized string so that
                                // substring(0, areaCodeLength) cannot throw.
                                if (digits.length >= areaCodeLength) {
                                    val areaCode = digits.substring(0, areaCodeLength)
                                    // picker.g1 keeps the last area code looked up, so the lookup
                                    // runs only when the leading digits change. For example,
                                    // "2125" typed after "212" yields "212" again and does
                                    // nothing.
                                    if (areaCode != picker.g1) {
                                        val detectedCountry = picker.q1.getCountryForAreaCode(
                                            picker.e,
                                            picker.languageToApply,
                                            areaCode
                                        )
                                        // Only a different country leads to setSelectedCountry.
                                        // Before that call, picker.i1 is set and picker.h1 takes
                                        // the cursor end of text.
                                        if (!detectedCountry.equals(selectedCountry)) {
                                            picker.i1 = true
                                            picker.h1 = Selection.getSelectionEnd(text)
                                            picker.setSelectedCountry(detectedCountry)
                                        }
                                        // The area code is stored even when the country stays the
                                        // same, so the same lookup is not repeated.
                                        picker.g1 = areaCode
                                    }
                                }
                            }
                        }
                        // The text is remembered whenever the outer checks pass, even if the
                        // lookup was skipped for a short text or a missing q1.
                        first = text.toString()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Kind 0 has no work here because it already acted in onTextChanged.
     */
    override fun afterTextChanged(s: Editable?) {
        when (kind) {

            0 -> {}

            // onTextChanged is a nullable callback, so nothing is reported if it is unset. The
            // clear icon follows the emptiness of s.
            1 -> {

                // trigger text change callback
                (first as SearchView).onTextChanged?.invoke(s.toString())

                // show the clear icon only while there is text
                (second as SearchViewBinding).imgClear.setVisibleIf(s.isNullOrEmpty().not())
            }

            // Null input is ignored.
            2 -> if (s != null) {
                val verifyId = first as String?
                val fragment = second as VerifyOtpFragment
                // Verification starts only at exactly 6 characters with a known id. For example,
                // "12345" does nothing, and the sixth character sends the code.
                if (s.length == 6 && verifyId != null) {
                    fragment.viewModel.verifyOtp(
                        s.toString(),
                        fragment.requireActivity(),
                        verifyId,
                        VerifyOtpCallback(fragment, 3),
                        VerifyOtpCallback(fragment, 4)
                    )
                }
            }

            3 -> {
                (first as InputBioFragment).updateCharacterCount()

                // Empty input hides the close icon and disables Next. Any text shows the icon and
                // enables Next, after the character count is refreshed.
                val isInputEmpty: Boolean = s.isNullOrEmpty()
                val listBinding = second as ListBinding

                if (isInputEmpty) {
                    listBinding.ivClose.hideView()
                    listBinding.btnNext.disableView()
                } else {
                    listBinding.ivClose.showView()
                    listBinding.btnNext.enableView()
                }
            }

            else -> {

                // check for text available
                if (s.isNullOrEmpty().not()) {
                    // Empty text changes nothing in this branch, so the icon and button keep their
                    // last state.
                    val inputUserNameBinding = first as InputUserNameBinding

                    // show clear view when text available
                    inputUserNameBinding.ivClose.showView()

                    // a phone number needs exactly 10 digits
                    if ((second as InputUserNameFragment).inputMode == InputMode.PHONE_NUMBER && s!!.length != 10) {
                        // s.length counts every character, not only digits. In phone mode, 9 or 11
                        // characters disable Next and 10 enable it. Any other mode enables Next
                        // for any non-empty text.
                        inputUserNameBinding.btnNext.disableView()
                    } else {
                        inputUserNameBinding.btnNext.enableView()
                    }
                }
            }
        }
    }

    /**
     * Builds a country detection watcher, with kind 0 and a null first so that the first change is
     * always checked.
     */
    constructor(countryCodePicker: CountryCodePicker) : this(0, null, countryCodePicker)
}

/** The search view's clear icon: search_view's binding (AdsRowBinding type 11) holds it as its second view. */
private val SearchViewBinding.imgClear: ImageView
    get() = secondView as ImageView

