/*
 * Inflates activity_explode without a parent, wraps its FrameLayout root and looks up the
 * container once, at construction.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/** Binding of the single-profile viewer (activity_explode): one fragment container. */
class ActivityExplodeBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * The Kotlin type is non-null, so if the layout lacks fl_container, construction throws here.
     */
    val flContainer: FrameLayout = rootView.findViewById(R.id.fl_container)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityExplodeBinding =
            ActivityExplodeBinding(inflater.inflate(R.layout.activity_explode, null, false) as FrameLayout)
    }
}
