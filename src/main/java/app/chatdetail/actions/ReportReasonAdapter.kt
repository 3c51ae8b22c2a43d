/*
 * Builds list rows in one of three layouts. The layout is fixed per adapter by the viewType passed
 * to a constructor, not chosen per item: 0 for report reasons, 1 for language options, and
 * anything else for a gender selector. Every row is wrapped in a FeedItemHolder, and rows 0 and 1
 * receive callBack as a one-argument function, while the gender row needs a BindCallback. Each
 * inflation looks up its required child views and throws a NullPointerException naming any missing
 * ID. Diffing goes to ChatItemDiffCallback with a code chosen per type.
 */
package app.chatdetail.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ChatItemDiffCallback
import app.chat2.FeedItemHolder
import app.databinding.AdsRowBinding
import app.databinding.LargeImageBinding
import app.register.BindCallback
import me.melsavex.app.R
import me.melsavex.app.customview.ViewSelect
import viewholder.BaseViewHolder
import ui.base.ScreenListAdapter
import views.ViewFinder

class ReportReasonAdapter : ScreenListAdapter {
    /**
     * Untyped so that one field can hold either the function used by rows 0 and 1 or the gender
     * row's BindCallback. It must be set before rows are created, because holders receive it at
     * inflation, as ChatDetailClickListener does by assigning a ClickAction right after
     * construction.
     */
    var callBack: Any? = null
    /**
     * Fixed at construction. It is separate from the per-item viewType argument of
     * onCreateViewHolder.
     */
    private val viewType: Int

    private constructor(
        viewType: Int,
        diffCallback: ChatItemDiffCallback,
    ) : super(diffCallback) {
        this.viewType = viewType
    }

    /**
     * Uses diff code 12 for language rows and 1 for any other type. A type other than 0 or 1
     * reaches the gender branch, which needs callBack to be a BindCallback.
     */
    constructor(viewType: Int) : this(
        viewType, ChatItemDiffCallback(
            if (viewType == 1) 12 else 1
        )
    ) {
    }

    /**
     * Always uses type 2 with diff code 3 and stores the callback the gender row casts to
     * BindCallback.
     */
    constructor(callBack: BindCallback) : this(
        2, ChatItemDiffCallback(
            3
        )
    ) {
        this.callBack = callBack
    }

    fun inflateHolder(parent: ViewGroup): BaseViewHolder<*> {
        when (viewType) {
            0 -> {
                val inflate =
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chat_report, parent, false)
                // Looked up from the inflated root. A null result falls through to the exception
                // below, whose message names the missing resource.
                val iv_check = ViewFinder.findView(R.id.iv_check, inflate) as ImageView?
                if (iv_check != null) {
                    val text_title = ViewFinder.findView(R.id.text_title, inflate) as TextView?
                    if (text_title != null) {
                        return FeedItemHolder(
                            AdsRowBinding(
                                inflate as RelativeLayout,
                                iv_check,
                                text_title, 8
                            ), callBack as Function1<Any, Unit>?
                        )
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources()
                            .getResourceName(R.id.text_title)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources()
                        .getResourceName(R.id.iv_check)))
                }
            }

            1 -> {
                val inflate =
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_language_option, parent, false)
                val iv_check = ViewFinder.findView(R.id.iv_check, inflate) as ImageView?
                if (iv_check != null) {
                    val tv_title = ViewFinder.findView(R.id.tv_title, inflate) as TextView?
                    if (tv_title != null) {
                        // Unlike the report row, this passes an extra 0 to FeedItemHolder.
                        return FeedItemHolder(
                            AdsRowBinding(
                                inflate as ConstraintLayout,
                                iv_check,
                                tv_title, 9
                            ), callBack as Function1<Any, Unit>?, 0
                        )
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources()
                            .getResourceName(R.id.tv_title)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources()
                        .getResourceName(R.id.iv_check)))
                }
            }

            else -> {
                val inflate =
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_gender, parent, false)
                val vs_gender = ViewFinder.findView(R.id.vs_gender, inflate) as ViewSelect?
                if (vs_gender != null) {
                    // The cast throws if callBack was never set to a BindCallback.
                    return FeedItemHolder(
                        callBack as BindCallback,
                        LargeImageBinding(
                            5,
                            vs_gender,
                            inflate as ConstraintLayout
                        )
                    )
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources()
                        .getResourceName(R.id.vs_gender)))
                }
            }
        }
    }

    /**
     * The framework's viewType is ignored. All three branches call inflateHolder, which switches
     * on the adapter's own type, so every row of one adapter has the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (this.viewType) {
            0 -> {
                inflateHolder(parent)
            }

            1 -> {
                inflateHolder(parent)
            }

            else -> {
                inflateHolder(parent)
            }
        }
    }

    companion object {
        /** The item type of a report-reason row (layout 0). */
        const val REASON = 0
    }
}
