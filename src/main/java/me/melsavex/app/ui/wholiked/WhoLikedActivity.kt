package me.melsavex.app.ui.wholiked

import android.os.Bundle
import android.view.View
import androidx.fragment.app.q0_2
import ui.base.BaseActivity
import app.call.ViewModelLambda
import app.databinding.MultiLayoutBinding
import app.explore2.ExploreFragment
import kotlin.LazyThreadSafetyMode
import app.nearby.NearbyScreen
import utils.replaceFragment
import app.util.setOnClickListenerCompat
import wholiked.WhoLikedClickListener
import wholiked.WhoLikedViewModel

class WhoLikedActivity : BaseActivity(), WhoLikedClickListener {
    private val viewModel: WhoLikedViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLambda(this, 16))
    private lateinit var binding: MultiLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MultiLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The join banner is hidden for members and shown otherwise.
        viewModel.state.observe(this) { isMember ->
            binding.cslJoin.visibility = if (isMember) View.GONE else View.VISIBLE
        }
        binding.imgBack.setOnClickListenerCompat { finish() }
        binding.btnJoin.setOnClickListenerCompat {
            viewModel.run { emitAction(WhoLikedAction.OpenChrome(url)) }
        }
        // With no screen, no fragment is added and the lateinit fragment stays unset, so reading
        // it would throw.
        val screenNearby = getScreen() as NearbyScreen?
        screenNearby?.also {
            fragment = ExploreFragment.newInstance(it)
            replaceFragment(binding.flContainer.id,
                fragment,
                null,
                addToBackstack = true,
                allowReplace = true)
        }
        // Using this activity as owner ties the callback to its lifecycle, so it is dropped on
        // destroy.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    companion object

    private lateinit var fragment: ExploreFragment

    /**
     * Built at construction, before onCreate registers it.
     */
    private val backCallback = q0_2(this, 5)
}
