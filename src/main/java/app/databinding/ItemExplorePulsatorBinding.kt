/*
 * Holds the three views of the pulsing card layout: the FrameLayout root, the PulsatorLayout and
 * the round photo view. inflate creates the layout without attaching it and adds it to parent only
 * on request; bind resolves both children by id once.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import me.melsavex.app.R
import pl.bclogic.pulsator4droid.library.PulsatorLayout

/** View binding of item_explore_pulsator: the pulsing "looking around you" card with the user's photo. */
class ItemExplorePulsatorBinding private constructor(
    private val rootView: FrameLayout,
    val pulsator: PulsatorLayout,
    val photoView: ShapeableImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemExplorePulsatorBinding =
            bind(inflater.inflate(R.layout.item_explore_pulsator, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The root must be a FrameLayout, and the views under pulsator and photo_view must be of
         * the declared types.
         */
        @JvmStatic
        fun bind(root: View): ItemExplorePulsatorBinding = ItemExplorePulsatorBinding(
            root as FrameLayout,
            root.findViewById(R.id.pulsator),
            root.findViewById(R.id.photo_view),
        )
    }
}
