/*
 * Inflates activity_free_coin without a parent and resolves its views eagerly. The header include
 * gets a nested binding that searches only inside that include's root, so its back button and
 * title are found within the header.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/** Binding of the free-coins screen (activity_free_coin): a header and the list of ways to earn. */
class ActivityFreeCoinBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The ids are resolved in declaration order during construction, and a missing one fails at
     * once because the property types are non-null.
     */
    val headerLayout: HeaderBinding = HeaderBinding(rootView.findViewById(R.id.layout_header))
    val rvFreeCoin: RecyclerView = rootView.findViewById(R.id.rv_free_coin)

    override fun getRoot(): View = rootView

    /** The header: back button and title. */
    class HeaderBinding(private val rootView: View) : ViewBinding {
        val imgBack: ImageView = rootView.findViewById(R.id.img_back)
        val titleText: TextView = rootView.findViewById(R.id.tv_header)

        override fun getRoot(): View = rootView
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFreeCoinBinding =
            ActivityFreeCoinBinding(inflater.inflate(R.layout.activity_free_coin, null, false))
    }
}
