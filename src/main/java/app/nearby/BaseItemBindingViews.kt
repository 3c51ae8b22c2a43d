package app.nearby

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.databinding.BaseItemBinding

// The setting row's views under their layout ids (item_setting_profile: text_title, text_content,
// img_next, img_line).
val BaseItemBinding.textTitle: TextView get() = titleText
val BaseItemBinding.textContent: TextView get() = subtitleText
val BaseItemBinding.imgNext: ImageView get() = iconImage
/**
 * img_line is the binding's actionView, typed as a plain View rather than an ImageView.
 */
val BaseItemBinding.imgLine: View get() = actionView
