/*
 * Builds the subscription feature table inside a LinearLayout: a title row, then one inflated row
 * per feature, with divider views between the rows. Colors and sizes are read lazily from the
 * owning activity the first time they are used. The cells each row shows are chosen by the
 * feature's position in the list. Some rows show free and premium markers. Some show a coin price
 * rendered from HTML with an inline image, and the last row also shows a discount label. The order
 * of the features list is therefore tied directly to the index cases in populate.
 */
package app.subscription

import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.birthdaypicker.HtmlImageGetter
import app.databinding.ItemSubscriptionFeatureBinding
import androidx.core.content.ContextCompat as ColorResources
import app.ui.helpers.ViewUtils.getContextDimension
import app.ui.helpers.ViewUtils.setStrokeBackground as setStrokeBackgroundDefaults
import me.melsavex.app.R
import ui.base.BaseActivity

/**
 * Every row takes its strings, colors and dimensions from this activity, and the tracker itself is
 * handed to HtmlImageGetter when coin prices are rendered.
 */
internal class ActivityTracker(val context: BaseActivity) {

    private val backgroundColor by lazy {
        context.getColor(R.color.primaryTransparent)
    }
    private val accentColor by lazy {
        context.getColor(R.color.primary)
    }
    private val dividerColor by lazy {
        context.getColor(R.color.gray)
    }
    /**
     * Dimension values are converted with toInt because they are used as layout heights and
     * drawable bounds.
     */
    private val dividerHeight by lazy {
        context.getContextDimension(R.dimen.divider_height).toInt()
    }
    private val iconSize by lazy {
        context.getContextDimension(R.dimen.icon_small).toInt()
    }
    private val cornerRadius by lazy {
        context.getContextDimension(R.dimen.radius_small)
    }
    /**
     * Order matters. populate picks each row's cells by its index here, so inserting or reordering
     * entries changes which feature gets which price. There are ten entries, indices 0 to 9.
     */
    private val features by lazy {
        arrayListOf(
            Description(R.drawable.ic_heart,context.getString(R.string.content_know_who_likes_you )),
            Description(R.drawable.ic_swipe,context.getString(R.string.content_swipe_infinity) ),
            Description(R.drawable.ic_undo,context.getString(R.string.content_undo) ),
            Description(R.drawable.ic_passport,context.getString(R.string.content_go_anywhere_with_passport)),
            Description(R.drawable.ic_messages,context.getString(R.string.content_messages_everyweek) ),
            Description(R.drawable.ic_priority,context.getString(R.string.content_prorities_everyday) ),
            Description(R.drawable.ic_see,context.getString(R.string.content_know_who_texts_you) ),
            Description(R.drawable.ic_coin,context.getString(R.string.content_coin_everyday) ),
            Description(R.drawable.ic_no_ads,context.getString(R.string.content_no_ads) ),
            Description(R.drawable.ic_pairing,context.getString(R.string.match_sub))
        )
    }

    /**
     * Fills the R.string.coin format with the amount as the first argument and the img tag as the
     * second. The result is markup meant for Html.fromHtml, not plain text.
     */
    fun formatPrice(money: String): String {
        return String.format(context.getString(R.string.coin), money, "<img src='2131231280'/>")
    }

    /** Fills the features table into the screen's content column (populate under its callers' names). */
    fun track(viewGroup: LinearLayout) = populate(viewGroup)

    /**
     * Behaves the same as track: both only delegate to populate.
     */
    fun attach(viewGroup: LinearLayout) = populate(viewGroup)

    /**
     * Rebuilds the table from scratch. Because removeAllViews runs first, repeated calls through
     * track, attach or populate replace the rows instead of appending duplicates.
     */
    fun populate(viewGroup: LinearLayout) {

        viewGroup.removeAllViews()
        val inflater = LayoutInflater.from(viewGroup.context)
        // attachToRoot is false, so the background is set before the row is added explicitly
        // below.
        val item = inflater.inflate(R.layout.item_subscription_content_title, viewGroup, false)
        // Title row: rounded top corners, square bottom corners
        val titleBackground = GradientDrawable()
        titleBackground.shape = GradientDrawable.RECTANGLE
        titleBackground.setColor(backgroundColor)
        titleBackground.setStroke(1, 0)
        titleBackground.cornerRadii =
            floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)
        item.background = titleBackground
        viewGroup.addView(item)
        viewGroup.setStrokeBackgroundDefaults(cornerRadius.toFloat(), 0, accentColor)
        for ((index, feature) in features.withIndex()) {
            val binding = ItemSubscriptionFeatureBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            // The non-null assertion throws if a feature's icon drawable cannot be loaded.
            val description = ColorResources.getDrawable(viewGroup.context, feature.icon)!!
            description.setBounds(0, 0, iconSize, iconSize)
            binding.include.setCompoundDrawablesWithIntrinsicBounds(description, null, null, null)
            binding.include.text = feature.text
            // Cases use list positions. With the order above, 7 is the coin entry; 0, 1, 3, 6 and
            // 8 are the heart, swipe, passport, see and no-ads entries; and 2, 4, 5 and 9 get coin
            // prices of 10, 80, 120 and 180.
            when (index) {
                // Only the free cell is made visible, with a check image. premium and percent keep
                // whatever the inflated layout gives them.
                7 -> {
                    binding.free.visibility = View.VISIBLE
                    binding.coin.visibility = View.GONE
                    binding.free.setImageResource(R.drawable.ic_check)
                }
                // Both the free and premium markers are shown, with no coin price or discount
                // label.
                0, 1, 3, 6, 8 -> {
                    binding.free.visibility = View.VISIBLE
                    binding.coin.visibility = View.GONE
                    binding.premium.visibility = View.VISIBLE
                    binding.percent.visibility = View.GONE
                }
                // Price rows hide the free cell and parse formatPrice's markup so that its img tag
                // becomes an inline image. For example, "10" is formatted into the coin text plus
                // that tag.
                2 -> {
                    binding.free.visibility = View.GONE
                    binding.coin.visibility = View.VISIBLE
                    binding.coin.text = Html.fromHtml(
                        formatPrice("10"),
                        Html.FROM_HTML_MODE_LEGACY,
                        HtmlImageGetter(this, 3),
                        null
                    )
                }
                4 -> {
                    binding.free.visibility = View.GONE
                    binding.coin.visibility = View.VISIBLE
                    binding.coin.text = Html.fromHtml(
                        formatPrice("80"),
                        Html.FROM_HTML_MODE_LEGACY,
                        HtmlImageGetter(this, 3),
                        null
                    )
                }
                5 -> {
                    binding.free.visibility = View.GONE
                    binding.coin.visibility = View.VISIBLE
                    binding.coin.text = Html.fromHtml(
                        formatPrice("120"),
                        Html.FROM_HTML_MODE_LEGACY,
                        HtmlImageGetter(this, 3),
                        null
                    )
                }
                // The last feature shows a coin price of 180, and its premium marker is swapped
                // for a fixed "-70%" label.
                9 -> {
                    binding.free.visibility = View.GONE
                    binding.coin.visibility = View.VISIBLE
                    binding.coin.text = Html.fromHtml(
                        formatPrice("180"),
                        Html.FROM_HTML_MODE_LEGACY,
                        HtmlImageGetter(this, 3),
                        null
                    )
                    binding.premium.visibility = View.GONE
                    binding.percent.visibility = View.VISIBLE
                    binding.percent.text = "-70%"
                }
            }

            viewGroup.addView(binding.root)
            // Dividers go only between rows: ten features give nine dividers, and none follows
            // index 9.
            if (index != features.lastIndex) {
                val dividerView = View(viewGroup.context)
                dividerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight)
                dividerView.setBackgroundColor(dividerColor)
                viewGroup.addView(dividerView)
            }

        }
    }
}
