/*
 * Shows a liked-list screen in flContainer plus a join panel that is hidden whenever the view
 * model's state emits true. onCreate wires the back image and join button, attaches an
 * ExploreFragment only when screen is non-null, and registers a callback so back presses finish
 * the activity.
 */
package me.melsavex.app.ui.wholiked

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.ActivityWhoLikedBinding
import app.explore2.ExploreFragment
import app.explore2.newInstance
import kotlin.LazyThreadSafetyMode
import app.nearby.NearbyScreen
import app.ui.helpers.ViewUtils.replaceFragment
import app.util.setOnClickListenerCompat
import wholiked.WhoLikedClickListener
import wholiked.WhoLikedViewModel

class WhoLikedActivity : BaseActivity() {
    private val viewModel: WhoLikedViewModel by viewModel()
    lateinit var binding: ActivityWhoLikedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhoLikedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.state.observe(this) { isMember ->
            binding.cslJoin.visibility = if (isMember) View.GONE else View.VISIBLE
        }
        binding.imgBack.setOnClickListenerCompat { finish() }
        binding.btnJoin.setOnClickListenerCompat {
            WhoLikedClickListener(this, 1).onClick(it)
        }
        // A null screen skips the fragment; a non-null screen of any other type throws
        // ClassCastException here.
        val screenNearby = screen as NearbyScreen?
        screenNearby?.also {
            fragment = ExploreFragment.newInstance(it)
            replaceFragment(binding.flContainer.id,
                fragment,
                null,
                true,
                true)
        }
        // The callback is registered with this activity as its owner, so it is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    companion object

    /**
     * Stays uninitialized when screen is null, which is why listFragment checks isInitialized.
     */
    private lateinit var fragment: ExploreFragment

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /** The liked-list page, once onCreate has added it. */
    val listFragment: ExploreFragment? get() = if (::fragment.isInitialized) fragment else null
}
