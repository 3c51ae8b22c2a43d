package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/**
 * One row of the premium features table (item_subscription_feature): the feature text, and what
 * free and premium members get (a check, a coin price, a premium mark or a discount).
 */
class ItemSubscriptionFeatureBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Looked up once, at construction and in declaration order; each result fills a non-null
     * property, so a missing id fails then.
     */
    val include: TextView = rootView.findViewById(R.id.text_feature)
    val free: ImageView = rootView.findViewById(R.id.img_free)
    val coin: TextView = rootView.findViewById(R.id.text_coin)
    val premium: ImageView = rootView.findViewById(R.id.img_premium)
    val percent: TextView = rootView.findViewById(R.id.text_percent)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSubscriptionFeatureBinding {
            // With a null parent, attachToParent has no effect and the row comes back unattached.
            val root = inflater.inflate(R.layout.item_subscription_feature, parent, false)
            if (attachToParent) parent?.addView(root)
            return ItemSubscriptionFeatureBinding(root)
        }
    }
}
