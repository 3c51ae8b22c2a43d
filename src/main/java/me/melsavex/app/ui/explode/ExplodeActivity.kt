/*
 * Hosts ExploreFragment as the screen's only content, with its arguments taken from the
 * ScreenParams passed to the activity. When params are missing, the explore value is null and all
 * three flags are false. The fragment's callback closes the activity.
 */
package me.melsavex.app.ui.explode

import android.os.Bundle
import app.screen.args.ScreenParams
import ui.base.BaseActivity
import app.databinding.ActivityExplodeBinding
import app.explore.ExploreArgs
import app.explore.ExploreFragment
import app.explore.newInstance
import extensions.addFragment
import me.melsavex.app.R

class ExplodeActivity : BaseActivity() {

    private lateinit var binding: ActivityExplodeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExplodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each flag falls back to false on its own; for example, with params whose showHeader is
        // true and no other data, the fragment gets (title, null, true, false, false).
        val fragment = ExploreFragment.newInstance(
            ExploreArgs(
                getString(R.string.tab_explore), getScreen<ScreenParams?>()?.explore,
                getScreen<ScreenParams?>()?.showHeader ?: false,
                getScreen<ScreenParams?>()?.showFooter ?: false,
                getScreen<ScreenParams?>()?.animated ?: false
            )
        ) {
            // Runs when the fragment invokes its callback, and ends the hosting activity.
            finish()
        }
        // The fragment goes into the container view's id with no back stack entry, so Back leaves
        // the activity instead of removing the fragment and leaving an empty container.
        binding.flContainer.id.apply {
            addFragment(this, fragment, fragment.tag, allowBackStack = false, animated = false)
        }

    }

    companion object{
        const val DEFAULT_VALUE = 0
    }



}
