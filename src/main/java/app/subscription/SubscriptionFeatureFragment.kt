/*
 * Shows a single SubscriptionFeature as a pager page. newInstance stores the feature through
 * BaseFragment.putScreen, and once the view exists the stored screen fills the icon, title and
 * description views. When screen is null, those views keep their layout defaults.
 */
package app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.databinding.MessageListBinding
import ui.base.BaseFragment

class SubscriptionFeatureFragment : BaseFragment<SubscriptionFeature>() {

    companion object {
        fun newInstance(screen: SubscriptionFeature): SubscriptionFeatureFragment {
            val fragment = SubscriptionFeatureFragment()
            BaseFragment.putScreen(fragment, screen)
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: MessageListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MessageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are cast to concrete widget types, so this throws a ClassCastException if the
        // layout declares these ids as other view types.
        screen?.let {
            (binding.secondaryView as ImageView).setImageResource(it.iconRes)
            (binding.fourthView as TextView).text = it.title
            (binding.thirdView as TextView).text = it.desc
        }
    }
}
