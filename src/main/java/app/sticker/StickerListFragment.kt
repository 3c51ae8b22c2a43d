/*
 * Hosts one sticker pack as a grid page. onCreate reads the pack and the recent flag from the
 * arguments. onCreateView inflates the page and wraps its RecyclerView in binding. onViewCreated
 * then attaches a 4-column layout, the spacing decoration and a StickerAdapter that reports taps
 * back to this fragment.
 */
package app.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LargeImageBinding
import me.melsavex.app.R
import me.melsavex.app.customview.sticker.StickerView
import views.ViewFinder

/**
 * Shows one sticker pack in a 4-column grid; the pack must arrive through fragment arguments. The
 * default sticker view lets the system restore the page (after a rotation, say) without it.
 */
class StickerListFragment(val stickerView: StickerView? = null) : Fragment() , ApiHolder {

    lateinit var binding: LargeImageBinding
    
    /**
     * Null until onCreate finds it under "sticker_pack_list"; onViewCreated requires it to be set.
     */
    var stickerPack: StickerPack? = null

    var recent: Boolean = false

    /**
     * Created in onViewCreated. setUserVisibleHint reads it, so that call must not come before the
     * view exists.
     */
    lateinit var stickerItemAdapter: StickerAdapter

    /** The sticker view the page was made for, or, for a restored page, the one its view is in. */
    override val owner: StickerView
        get() = stickerView ?: generateSequence(view?.parent) { it.parent }.filterIsInstance<StickerView>().first()

    companion object {
        const val defaultIndex  = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            stickerPack = arguments.getParcelable("sticker_pack_list")
            recent = arguments.getBoolean("sticker_pack_recent", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = this.layoutInflater.inflate(R.layout.layout_list_sticker, container, false)
        val recyclerView = ViewFinder.findChildViewById(R.id.rv_sticker, view) as RecyclerView?
        if (recyclerView == null) {
            val missingId: String = view.getResources().getResourceName(R.id.rv_sticker)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        // binding keeps the RecyclerView in its stickerPreview slot, which onViewCreated casts
        // back.
        binding = LargeImageBinding(8, recyclerView, view as LinearLayout)
        val ll = binding.linearLayout
        return ll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The span count must stay 4, because GridSpacingDecoration computes its offsets for
        // exactly four columns.
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        (binding.stickerPreview as RecyclerView).layoutManager = gridLayoutManager
        (binding.stickerPreview as RecyclerView).addItemDecoration(
            GridSpacingDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.sticker_list_spacing
                )
            )
        )
        stickerItemAdapter = StickerAdapter(
            requireContext(),
            stickerPack!!,
            recent
        ).also {
            // Lets the adapter's listener reach this fragment as the ApiHolder that taps are
            // reported to.
            it.fragment = this
        }
        (binding.stickerPreview as RecyclerView).adapter = stickerItemAdapter
    }

    /**
     * Rebinds every cell when the page's visibility changes, so each GIF cell gets a new drawable
     * that starts playing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        stickerItemAdapter.notifyDataSetChanged()
    }
}
