/*
 * Settings row that inflates setting_item_check without a parent and finds its icon, option image,
 * point text and title text views. It wraps them in a ChatInfoItemBinding and adds the root to
 * itself at full width. The settingItem styled attributes fill in the title, the icon and an
 * option mode. The mode decides whether the binding's titleText shows the point string, is left
 * unchanged, or is hidden. Public setters then change the icon's enabled state and the two texts.
 */
package me.melsavex.app.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.databinding.ChatInfoItemBinding
import views.ViewFinder
import me.melsavex.app.R
import me.melsavex.app.R.styleable as CircleProgressStyleable
import app.util.hide
import app.util.show

@SuppressLint("CustomViewStyleable")
class SettingItem(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    private val binding: ChatInfoItemBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.setting_item_check, null, false)
        val iconView = ViewFinder.findChildView(R.id.iv_icon, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_icon))
        val optionView = ViewFinder.findChildView(R.id.iv_option, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_option))
        val pointView = ViewFinder.findChildView(R.id.tv_point, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_point))
        val titleView = ViewFinder.findChildView(R.id.tv_title, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))

        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        binding = ChatInfoItemBinding(view as LinearLayout, iconView, optionView, pointView, titleView, 1)

        val attrs = context.obtainStyledAttributes(
            attributeSet,
            CircleProgressStyleable.settingItem
        )
        // Attributes are read by position in settingItem: 3 is the title, 0 the icon, 1 the option
        // and 2 the point string.
        val title = attrs.getString(3)
        val icon = attrs.getDrawable(0)
        // With no option set the default 0 goes to the else branch, so titleText is hidden.
        val option = attrs.getInt(1, 0)

        when (option) {
            // Option 1 leaves titleText as the layout inflated it.
            1 -> {}
            2 -> {
                val point = attrs.getString(2)
                binding.titleText.show()
                binding.titleText.text = point
            }
            else -> binding.titleText.hide()
        }

        binding.subtitleText.text = title
        binding.iconImage.setImageDrawable(icon)

        addView(binding.root)
        binding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        attrs.recycle()
    }

    fun setEnableIcon(enable: Boolean) {
        binding.iconImage.isEnabled = enable
    }

    /**
     * Only changes the text. If option hid titleText, it stays hidden.
     */
    fun setPoint(str: String) {
        binding.titleText.text = str
    }

    fun setTitle(str: String) {
        binding.subtitleText.text = str
    }
}
