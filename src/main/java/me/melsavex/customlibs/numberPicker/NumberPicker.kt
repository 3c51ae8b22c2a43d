package me.melsavex.customlibs.numberPicker

import android.content.Context
import android.util.AttributeSet

/**
 * The app's wheel number picker (birthday screen): the platform picker with a listener that
 * receives this picker type.
 */
class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : android.widget.NumberPicker(context, attrs) {

    fun interface OnValueChangeListener {
        fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int)
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener?) {
        if (listener == null) {
            super.setOnValueChangedListener(null)
        } else {
            // The listener is wrapped so it receives this picker as the app's NumberPicker type.
            // Passing null clears the platform listener.
            super.setOnValueChangedListener { _, oldVal, newVal -> listener.onValueChange(this, oldVal, newVal) }
        }
    }
}
