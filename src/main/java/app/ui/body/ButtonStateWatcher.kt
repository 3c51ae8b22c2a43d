/*
 * Enables the next button only while all three measurement fields hold text, and rechecks after
 * each edit of the field it is attached to.
 */
package app.ui.body

import android.text.Editable
import android.text.TextWatcher
import databinding.FragmentInputBodyBinding
import app.ui.helpers.ViewUtils

class ButtonStateWatcher(private val binding: FragmentInputBodyBinding, private val kind: Int) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // kind names the watched field (0 bust, 1 waist, 2 hip), so these two picks are always the
        // other two fields. Kind 0 checks waist and hip, kind 1 checks bust and hip, and kind 2
        // checks bust and waist.
        val digitsOfNumbers = when (kind) {
            0 -> binding.waistInputEdt
            else -> binding.bustInputEdt
        }.text
        val textDigitsOfNumbers2 = when (kind) {
            2 -> binding.waistInputEdt
            else -> binding.hipInputEdt
        }.text
        // s is the watched field's own new text.
        if (digitsOfNumbers.isNullOrEmpty() || textDigitsOfNumbers2.isNullOrEmpty() || s.isNullOrEmpty()) {
            ViewUtils.disableView(binding.btnNext)
        } else {
            ViewUtils.enableView(binding.btnNext)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
