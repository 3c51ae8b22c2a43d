/*
 * Keeps the next button in step with the two BMI input fields. One watcher is created for each
 * field. Priority 0 watches the weight field (footerView), and any other priority watches the
 * height field (animationView).
 */
package ui.fragment

import android.text.Editable
import android.text.TextWatcher
import databinding.FragmentBmiBinding
import app.ui.helpers.ViewUtils

class InputTextWatcher(
    private val owner: FragmentBmiBinding,
    private val priority: Int
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // The next button is enabled only while both height and weight are filled in
    override fun afterTextChanged(text: Editable?) {
        // The edited field's emptiness comes from the Editable passed in, and the other field is
        // read from the binding. Either order of edits ends with the same state for the button.
        when (priority) {
            0 -> {
                val hasTall = !owner.animationView.text.isNullOrEmpty()
                val hasWeight = !text.isNullOrEmpty()
                if (hasTall && hasWeight) {
                    ViewUtils.enable(owner.btnNext)
                } else {
                    ViewUtils.disable(owner.btnNext)
                }
            }
            else -> {
                val hasWeight = !owner.footerView.text.isNullOrEmpty()
                val hasTall = !text.isNullOrEmpty()
                if (hasWeight && hasTall) {
                    ViewUtils.enable(owner.btnNext)
                } else {
                    ViewUtils.disable(owner.btnNext)
                }
            }
        }
    }
}
