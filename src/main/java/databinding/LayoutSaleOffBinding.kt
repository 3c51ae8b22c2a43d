package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the sale-off offer card (layout_sale_off inside activity_sale_off). */
class LayoutSaleOffBinding(
    private val rootView: ConstraintLayout,
    val barrier: Barrier,
    val flMain: FrameLayout,
    val llMain: LinearLayout,
    val progress: ProgressBar,
    val tvContinue: TextView,
    val tvDiscount: TextView,
    val tvEndIn: TextView,
    val tvExpire: TextView,
    val tvExtend: TextView,
    val tvNormal: TextView,
    val tvRenewalDesc: TextView,
    val tvTitle: TextView,
) : ViewBinding {
    /** The offer description (the discount text). */
    val tvDesc: TextView get() = tvDiscount

    /** The second description line (the normal price). */
    val tvDescSecond: TextView get() = tvNormal

    /** The renewal line (what the plan extends at). */
    val tvRenewal: TextView get() = tvExtend

    /** The countdown line ("ends in"), as the boost timer names it. */
    val textTime: TextView get() = tvEndIn

    /**
     * No views are looked up here: whoever builds this binding passes every view in, and the root
     * is returned as a plain View.
     */
    override fun getRoot(): View = rootView
}
