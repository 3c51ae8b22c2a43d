/*
 * Inflates fragment_block_contact and optionally attaches it to a parent. It holds the back image,
 * the title, the account-link and blocked-contacts sections and the list, all looked up under the
 * root once while the constructor runs.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/**
 * Binding of the account-link / blocked-contacts screen (fragment_block_contact): a title, the
 * account-link section and the blocked-contacts list.
 */
class FragmentBlockContactBinding private constructor(private val rootView: View) : ViewBinding {
    val imgBack: ImageView = rootView.findViewById(R.id.img_back)
    val textTile: TextView = rootView.findViewById(R.id.text_tile)
    val layoutAccountLink: View = rootView.findViewById(R.id.layout_account_link)
    val layoutBlockContact: View = rootView.findViewById(R.id.layout_block_contact)
    val rvBlockContact: RecyclerView = rootView.findViewById(R.id.rv_block_contact)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBlockContactBinding {
            // The parent supplies layout parameters here, while passing false keeps inflate from
            // attaching. The addView below attaches instead, and only when a parent was given.
            val root = inflater.inflate(R.layout.fragment_block_contact, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentBlockContactBinding(root)
        }
    }
}
