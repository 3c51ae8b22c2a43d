/*
 * Handles events for ExploreFragment, with a kind code fixed at construction deciding what p1
 * holds. Kinds 0 to 3 expect a Boolean, kind 4 a list of card items and kind 6 an Exception; kind
 * 5 ignores p1, and any other kind takes an optional Int. Boolean kinds go through onBoolean,
 * which may close the screen, post a user event or, at the last card, have the view model load
 * more while the fragment's dialog shows. The remaining kind inflates a notification dialog whose
 * cancel button runs ActionLambda kind 9.
 */
package app.explore

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.base.ScreenListAdapter as ListAdapters
import adapter.ListItem
import app.databinding.MessageListBinding
import app.events2.EventBusUtil
import views.ViewFinder as ChildViews
import app.network.NoNetworkException
import app.bridge2.PurchaseUtils
import app.ui.helpers.DialogButtonClickListener
import app.util.setClickListener
import app.ui.helpers.ViewUtils
import feed.items.LoadingLocationItem
import me.melsavex.app.R
import java.net.SocketTimeoutException

class ExploreEventHandler(private val fragment: ExploreFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // p1 must be a non-null Boolean here, or the cast fails.
            0, 1, 2, 3 -> onBoolean(p1 as Boolean)
            4 -> {
                val items = p1 as List<*>
                val fragment = fragment
                // A list of exactly one LoadingLocationItem keeps horizontal scrolling off. Any
                // other list, including an empty one, allows scrolling only when fragment.explore
                // is null.
                if (items.size == 1 && items[0] is LoadingLocationItem) {
                    fragment.layoutManager.setCanScrollHorizontal(false)
                } else {
                    fragment.layoutManager.setCanScrollHorizontal(fragment.explore == null)
                }
                @Suppress("UNCHECKED_CAST")
                ListAdapters.submitItems(fragment.cardAdapter, items as List<ListItem>)
            }
            5 -> {
                // The sheet is dismissed and then cleared, so a repeated event finds null and
                // skips the dismiss.
                fragment.bottomSheet?.dismiss()
                fragment.bottomSheet = null
            }
            6 -> {
                val fragment = fragment
                val error = p1 as Exception
                // Only NoNetworkException and SocketTimeoutException produce a toast, and only
                // while a context is attached. Every other exception is dropped here.
                if (error is NoNetworkException || error is SocketTimeoutException) {
                    fragment.context?.let { PurchaseUtils.toast(it, R.string.toast_no_network) }
                }
            }
            else -> {
                val fragment = fragment
                val status = p1 as Int?
                val message = fragment.requireContext().getString(R.string.txt_noti_user)
                val context = fragment.requireContext()
                val lambda = ActionLambda(fragment, 9)
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_notification_with_title, null, false)
                // id of the first required child that could not be found
                var missingId = R.id.text_cancel
                // Children are looked up in the order cancel, desc, title, and missingId moves to
                // each id before its lookup. For example, if text_cancel and text_desc exist but
                // text_title does not, the exception below names text_title.
                val cancel = ChildViews.findView(R.id.text_cancel, view) as TextView?
                if (cancel != null) {
                    missingId = R.id.text_desc
                    val desc = ChildViews.findView(R.id.text_desc, view) as TextView?
                    if (desc != null) {
                        missingId = R.id.text_title
                        val title = ChildViews.findView(R.id.text_title, view) as TextView?
                        if (title != null) {
                            val binding = MessageListBinding(view as ConstraintLayout, cancel, desc, title, 3)
                            val dialog = AlertDialog.Builder(context).setView(binding.getConstraintLayout()).show()
                            desc.text = message
                            // Pressing cancel hands ActionLambda kind 9, together with the dialog,
                            // to DialogButtonClickListener.
                            cancel.setClickListener(DialogButtonClickListener({ lambda() }, dialog, 0))
                            // The dialog is 70% of PurchaseUtils.screenWidth wide, so a width of
                            // 1000 gives 700; its height wraps the content.
                            val width = (PurchaseUtils.screenWidth(context) * 0.7).toInt()
                            dialog.window?.let {
                                it.setBackgroundDrawableResource(R.drawable.bg_radius_white_20)
                                it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                            // Only a fully bound dialog returns here; a missing child falls
                            // through to the throw.
                            return
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    /**
     * Kinds 1 and 2 ignore hasResult.
     */
    fun onBoolean(hasResult: Boolean) {
        val fragment = fragment
        when (kind) {
            0 -> {
                if (hasResult) {
                    fragment.activity?.onBackPressed()
                    fragment.onFirstCardCallback?.invoke()
                }
            }
            1 -> {
                fragment.onFirstCardCallback?.invoke()
                fragment.explore?.uid
                // When explore is null, an empty uid string is posted.
                EventBusUtil.postUserEvent(fragment.explore?.uid ?: "")
                fragment.activity?.onBackPressed()
            }
            2 -> {
                // this kind has no effect
            }
            else -> {
                if (hasResult) {
                    // loadNextIfLast acts only when the current index equals the last item index.
                    // In that case ActionLambda 5 shows the dialog, a refresh starts for the
                    // current user's position, and ActionLambda 6 hides the dialog when the
                    // refresh calls back.
                    fragment.viewModel.loadNextIfLast(ActionLambda(fragment, 5), ActionLambda(fragment, 6))
                }
            }
        }
    }
}
