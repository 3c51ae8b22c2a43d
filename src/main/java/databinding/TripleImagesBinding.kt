/*
 * Holds the root and the four children of the three-photo row. All four children are typed only as
 * View, so callers cast them before setting an image or a text. bind looks them up by id once, and
 * inflate creates and optionally attaches the row first.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/** View binding of item_triple_images: three photos of an explore card and the "+n more" badge. */
class TripleImagesBinding private constructor(
    private val rootView: LinearLayout,
    val imgFirst: View,
    val imgSecond: View,
    val imgThird: View,
    val tvNumOfRest: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TripleImagesBinding =
            bind(inflater.inflate(R.layout.item_triple_images, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Only the root is cast, to LinearLayout; the children need only be views, so any widget
         * type under those ids binds.
         */
        @JvmStatic
        fun bind(root: View): TripleImagesBinding = TripleImagesBinding(
            root as LinearLayout,
            root.findViewById(R.id.img_first),
            root.findViewById(R.id.img_second),
            root.findViewById(R.id.img_third),
            root.findViewById(R.id.tv_num_of_rest),
        )
    }
}
