/*
 * Inflates the who-liked layout and looks up each child once, when the object is built, so the
 * screen uses fields instead of id lookups. Both inflate overloads build it through the private
 * constructor, and that constructor runs every lookup.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import me.melsavex.app.R

/** View binding of `activity_who_liked`: back button, the liked list's container and the join banner. */
class ActivityWhoLikedBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val imgBack: ImageView = rootView.findViewById(R.id.img_back)
    val image: ShapeableImageView = rootView.findViewById(R.id.image)
    val flContainer: FrameLayout = rootView.findViewById(R.id.fl_container)
    val cslJoin: ConstraintLayout = rootView.findViewById(R.id.csl_join)
    val btnJoin: View = rootView.findViewById(R.id.btn_join)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWhoLikedBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWhoLikedBinding {
            val root = inflater.inflate(R.layout.activity_who_liked, parent, false)
            // With a null parent, parent?.addView does nothing, so attachToParent true just
            // returns an unattached view.
            if (attachToParent) parent?.addView(root)
            // The root is cast to LinearLayout, so a layout whose root is another type fails here.
            return ActivityWhoLikedBinding(root as LinearLayout)
        }
    }
}
