/*
 * Wraps the language sheet's root view and finds its one list when constructed; the constructor is
 * private, so inflate is the only way to get one.
 */
package me.melsavex.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/** Binding of the language picker sheet (bottom_sheet_language): the list of languages. */
class BottomSheetLanguageBinding private constructor(private val rootView: View) : ViewBinding {
    val rcv: RecyclerView = rootView.findViewById(R.id.rcv)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetLanguageBinding {
            // When a parent is given, inflating against it lets the root take layout params from
            // it; attaching is left to the next line, which skips a null parent.
            val root = inflater.inflate(R.layout.bottom_sheet_language, parent, false)
            if (attachToParent) parent?.addView(root)
            return BottomSheetLanguageBinding(root)
        }
    }
}
