package me.melsavex.app.ui.saleoff

import android.view.View
import app.databinding.ContentBinding

// The sale-off screen's views in its content binding, under their layout ids (the binding is
// built as root, fl_premium, img_close, img_logo, layout_sale_off, ll_content, tv_premium).
internal val ContentBinding.imgClose: View get() = secondaryList
/**
 * The cast throws ClassCastException if headerLayout is not a View.
 */
internal val ContentBinding.llContent: View get() = headerLayout as View
