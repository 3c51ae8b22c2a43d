/*
 * Handles a row tap in one of two lists, chosen by type: a mood row becomes the only checked item,
 * and a blocked-contact row opens a bottom sheet that offers to unblock the user. Each branch
 * casts owner and data to the types it needs, so a mismatched pair throws ClassCastException at
 * tap time.
 */
package app.nearby

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.profile.ItemBindingAdapter
import app.profile.block.PhotoListFragment as ContactListener
import app.profile.block.PhotoListFragment
import app.profile.block.BlockUserClickListener as UnblockAction
import app.chat.BottomSheetShowListener
import app.chat.DismissDialogListener
import me.melsavex.app.R
import me.melsavex.common.table.User
import app.dialog.ConfirmDialog
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransform
import app.ui.helpers.ViewUtils

// type 0 checks a mood item, any other type opens the unblock sheet for a contact
class ItemClickListener(
    private val owner: Any,
    private val data: Any,
    private val index: Int,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder = owner as MoodViewHolder
                val item = data as MoodItem
                val adapter = holder.owner as MoodAdapter
                // Every row is cleared first, so exactly one item ends up checked. Every entry
                // must be a MoodItem, or the cast throws.
                for (i in 0..adapter.items.size - 1) {
                    (adapter.items[i] as MoodItem).isChecked = false
                }
                item.isChecked = true
                // The listener gets the index before the rows redraw, so it already sees the new
                // check state on the items.
                adapter.onMoodSelected?.invoke(index)
                adapter.notifyDataSetChanged()
            }
            else -> {
                val adapter = owner as ItemBindingAdapter
                val user = data as User
                // With no fragment set as the adapter's tag, the tap does nothing.
                val listener = adapter.tag as ContactListener?
                if (listener != null) {
                    val fragment = listener as PhotoListFragment
                    val dialog = ConfirmDialog(fragment.requireContext())
                    val view = fragment.layoutInflater.inflate(R.layout.bottom_sheet_lock_contact, null)
                    val closeImage = view.findViewById<ImageView>(R.id.img_close)
                    val avatarImage = view.findViewById<ImageView>(R.id.img_ava)
                    val nameText = view.findViewById<TextView>(R.id.text_name)
                    val unblockLayout = view.findViewById<FrameLayout>(R.id.layout_unblock)
                    // The sheet shows the contact's photo cropped to a circle, with their name
                    // below it.
                    com.bumptech.glide.Glide.with(fragment.requireContext()).load(user.photo)
                        .transform(CircleTransform()).into(avatarImage)
                    nameText.text = user.name
                    dialog.setCancelable(true)
                    dialog.setContentView(view)
                    dialog.setOnShowListener(BottomSheetShowListener(dialog, fragment, 5))
                    // The close icon only dismisses the sheet. The unblock area passes the
                    // fragment, the user, the row index and the dialog itself to the unblock
                    // action. The !! throws if the inflated layout lacks either view.
                    ViewUtils.setOnClick(closeImage!!, DismissDialogListener(dialog, 5))
                    ViewUtils.setOnClick(unblockLayout!!, UnblockAction(fragment, user, index, dialog))
                    dialog.show()
                }
            }
        }
    }
}
