/*
 * Handles clicks on the chat detail screen, picking a branch by the action code given at
 * construction so one listener class serves several buttons. Codes 0 and 2 pass dialog texts and a
 * matching ChatDetailDialogAction to d_2.u0. Code 1 builds the report bottom sheet, code 3 closes
 * the screen, code 4 loads the peer's Explore data, and any other code sends the report. The
 * report flow depends on call order: code 1 resets activity.selectedIndex to -1 and wires the
 * sheet's secondary view to a code-5 listener, which sends only once selectedIndex has changed.
 */
package app.chatdetail.actions

import android.view.View
import app.chat.BottomSheetShowListener
import app.databinding.MessageListBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.d_2
import callbacks.ClickAction
import me.melsavex.app.R
import me.melsavex.app.ui.chatdetail.ChatDetailActivity
import app.util.setSafeOnClickListener
import app.dialog.ConfirmDialog

class ChatDetailClickListener(
    private val activity: ChatDetailActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                d_2.u0(
                    activity,
                    activity.getString(R.string.txt_dialog_block_title),
                    activity.getString(R.string.txt_dialog_delete_desc),
                    activity.getString(R.string.txt_dialog_delete_do),
                    ChatDetailDialogAction(activity, 0)
                )
            }

            1 -> {
                // Dismisses any sheet left from an earlier tap before the new sheet replaces it in
                // statusHolder below.
                activity.statusHolder?.dismiss()
                val sheetDialog = ConfirmDialog(activity)
                val view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_report, null)
                val binding = MessageListBinding.bindChatInput(view)
                // Clears the previous pick, so the submit button does nothing until a reason is
                // chosen again.
                activity.selectedIndex = -1
                val adapter = ReportReasonAdapter(0)
                adapter.callBack = ClickAction(12, activity, adapter)
                (binding.thirdView as RecyclerView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                (binding.thirdView as RecyclerView).adapter = adapter
                adapter.submitItems(activity.cornerRadiusAltLazy.value)
                // Code 5 has no branch of its own, so the submit button lands in the else branch
                // of this same listener.
                binding.secondaryView.setSafeOnClickListener(ChatDetailClickListener(activity, 5))
                sheetDialog.setCancelable(true)
                sheetDialog.setContentView(view)
                sheetDialog.setOnShowListener(BottomSheetShowListener(sheetDialog, activity, 1))
                sheetDialog.show()
                // Keeping the sheet here lets a later code-1 tap or ChatDetailResultCallback code
                // 0 dismiss it.
                activity.statusHolder = sheetDialog
            }

            2 -> {
                d_2.u0(
                    activity,
                    activity.getString(R.string.txt_dialog_block_title),
                    activity.getString(R.string.txt_dialog_block_desc),
                    activity.getString(R.string.txt_dialog_block_do),
                    ChatDetailDialogAction(activity, 1)
                )
            }

            3 -> {
                activity.finish()
                // This is called after finish so the closing activity uses no enter animation and
                // slides out at the bottom.
                activity.overridePendingTransition(0, R.anim.slide_out_bottom)
            }

            4 -> {
                (activity.getScreen() as PeerInfo?)?.let {
                    // The progress dialog is hidden by ChatDetailResultCallback code 2 when the
                    // result arrives. When the screen is not a PeerInfo, neither the dialog nor
                    // the request happens.
                    activity.showDialog()
                    activity.getViewModel().getExplore(
                        it.peerId,
                        ChatDetailResultCallback(activity, 2)
                    )
                }
            }

            else -> {
                // Sends the report only once a reason has been picked in the sheet
                if (activity.selectedIndex != -1) {
                    // When there is no PeerInfo screen, the report is still sent, with an empty
                    // peer id.
                    activity.getViewModel().reportUser(
                        (activity.getScreen() as PeerInfo?)?.peerId ?: "",
                        activity.selectedIndex
                    )
                }
            }
        }
    }
}
