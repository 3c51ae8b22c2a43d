package app.mate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicks.DispatchClickListener
import app.databinding.FragmentMapBinding
import app.databinding.RootViewBinding
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import ui.base.BaseFragment

class MateFragment : BaseFragment<MateTab>() {

    companion object {
        /** The tab for the main screen's pager, with its screen in the arguments. */
        fun newInstance(screen: MateTab): MateFragment = MateFragment().apply {
            arguments = Bundle().apply { putParcelable("BaseFragmentScreen", screen) }
        }

        /**
         * Starting tab index.
         */
        const val INITIAL_INDEX: Int = 0
    }

    /**
     * Inflates without attaching to the container, since the fragment system adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var binding = inflater.inflate(R.layout.fragment_mate, container, false)
        val root = RootViewBinding.bind(binding)
        return root.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The matching animation and its start button live on this page; the main screen runs
        // the matching.
        val activity = requireActivity() as MainActivity
        view.findViewById<View>(R.id.btn_start_matching)
            .setOnClickListener(DispatchClickListener(17, activity, FragmentMapBinding.bind(view)))
    }
}
