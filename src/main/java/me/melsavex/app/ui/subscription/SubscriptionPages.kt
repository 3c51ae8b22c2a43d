package me.melsavex.app.ui.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.subscription.PremiumFeature
import app.subscription.SubscriptionLambda
import me.melsavex.app.R

/**
 * One page of the subscription screen's feature carousel: the premium feature at [index] of the
 * screen's feature list (icon, title and description).
 */
open class SubscriptionPageFragment(private val index: Int) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.item_subscription_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? SubscriptionActivity ?: return
        @Suppress("UNCHECKED_CAST")
        val feature = (SubscriptionLambda(activity, 1)() as List<PremiumFeature>).getOrNull(index) ?: return
        view.findViewById<ImageView>(R.id.img_feature).setImageResource(feature.iconRes)
        view.findViewById<TextView>(R.id.text_feature_title).text = feature.title
        view.findViewById<TextView>(R.id.text_feature_desc).text = feature.desc
    }
}

class FragmentOne : SubscriptionPageFragment(0)

class FragmentTwo : SubscriptionPageFragment(1)

class FragmentThree : SubscriptionPageFragment(2)

class FragmentFour : SubscriptionPageFragment(3)

class FragmentFive : SubscriptionPageFragment(4)
