/*
 * Routes one-argument results into ChatActivity by kind, each arm casting obj to the type that
 * kind expects: a chat key to load, message lists, an upload result, a has-more flag, a deletion
 * notice, or a chosen sticker. Kinds 1 and 3 share handleItems, which branches on kind again: 1
 * shows a loaded page, 3 sends picked images. Every arm returns Unit.
 */
package app.chat

import android.widget.Toast
import androidx.appcompat.widget.w2_2
import app.explore.DeferredAction
import app.bridge2.PurchaseUtils
import app.sticker.Sticker
import app.util.hide
import me.melsavex.app.R
import me.melsavex.app.ui.chat.ChatActivity

class ChatActivityCallback(private val activity: ChatActivity, private val kind: Int) : (Any?) -> Any {
    override fun invoke(obj: Any?): Any {
        val activity = this.activity
        return when (kind) {
            0 -> {
                val avatar = obj as String?
                val vm = activity.getViewModel()
                // avatar!! throws on null, so kind 0 needs a non-null key.
                vm.loadChat(avatar!!)
                val peer = activity.getGroupPeer() as GroupPeer?
                if (peer != null) {
                    val note = peer.note
                    // A pending share is sent once as type 1 with the peer's note as both texts,
                    // then the flag is cleared so a later load does not resend it.
                    if (note != null && activity.hasPendingShare) {
                        activity.sendMessage(1, note, note, null)
                        activity.hasPendingShare = false
                    }
                }
                return Unit
            }
            1 -> handleItems(obj as List<Nothing>?)
            2 -> {
                val result = obj as UploadFileResult?
                activity.hideLoading()
                if (result == null) {
                    PurchaseUtils.showToast(
                        activity,
                        "send message fail"
                    )
                } else {
                    // Type 2 is labelled Image and every other type, for example 3, is labelled
                    // Audio; the result itself goes along as the only attachment.
                    val msg = if (result.type == 2) "Image" else "Audio"
                    activity.sendMessage(result.type, msg, msg, listOf(result))
                }
                return Unit
            }
            3 -> handleItems(obj as List<Nothing>?)
            4 -> {
                val value = obj as Boolean?
                val ref = activity.endlessScrollListener
                ref?.hasMore = value!!
                return Unit
            }
            5 -> {
                val toast = Toast.makeText(
                    activity,
                    activity.getString(R.string.toast_conv_deleted), Toast.LENGTH_SHORT
                )
                toast.show()
                activity.finish()
                return Unit
            }
            else -> {
                val item = obj as Sticker?
                if (item != null) {
                    // A sticker goes out as type 8 with its name as the first text; a null sticker
                    // sends nothing.
                    activity.sendMessage(8, item.name, "Sticker", null)
                }
                return Unit
            }
        }
    }

    private fun handleItems(obj: List<Nothing>?) {
        val activity = this.activity
        when (kind) {
            1 -> {
                if (obj != null) {
                    val pb = activity.binding.progressBar
                    pb.hide()
                    if (obj.isNotEmpty()) {
                        // No child views means this is the first page; DeferredAction gets that
                        // flag and is attached as a layout-change listener so it runs once the
                        // submitted list is laid out.
                        val isFirst = activity.binding.recyclerView.childCount == 0
                        val adapter = activity.lazyAdapter.value
                        val runnable = DeferredAction(activity, isFirst, 2)
                        adapter.submitList(obj)
                        val rv = adapter.attachedView
                        rv?.addOnLayoutChangeListener(w2_2(runnable, 3))
                        val endlessScrollListener = activity.endlessScrollListener
                        // Clearing isLoading lets the scroll listener ask for the next page again.
                        endlessScrollListener?.isLoading = false
                    }
                }
            }
            else -> {
                activity.hideLoading()
                // Kind 3: a null or empty list is reported as a failure, otherwise all images go
                // out together as one type-2 message.
                if (obj.isNullOrEmpty()) {
                    PurchaseUtils.showToast(activity, "send message fail")
                } else {
                    activity.sendMessage(2, "Image", "Image", obj)
                }
            }
        }
    }
}
