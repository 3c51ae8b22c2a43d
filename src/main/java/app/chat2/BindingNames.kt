package app.chat2

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.AdBaseBinding
import app.databinding.ChatItemBinding
import app.databinding.ContentBinding
import app.databinding.MessageListBinding
import app.databinding.VariantBinding

// The merged bindings' views under the names the chat rows use.

/** The reply preview's root (ChatItemBinding type 5: tv_name, tv_mess, img and divider in it). */
val ChatItemBinding.rootView: ViewGroup get() = container

/** The divider of a reply preview; in a sent-reply row, its nested image-reply binding. */
val ChatItemBinding.dividerView: Any? get() = firstView

/** The image of a reply preview; in a sent-reply row, its nested text-reply binding. */
val ChatItemBinding.imageView: Any? get() = secondView

/** The message text (a reply preview's quoted text). */
val ChatItemBinding.messageText: View get() = thirdView

/** The name of a reply preview; a sent-reply row's status label. */
val ChatItemBinding.nameText: View get() = fourthView

/**
 * Several row kinds share ChatItemBinding, so each name reads a field by the role it plays in that
 * row.
 */
fun ChatItemBinding.asLinearLayout(): LinearLayout = linearRoot

fun MessageListBinding.linearLayout(): LinearLayout = getLinearLayout()

fun VariantBinding.linearLayout(): LinearLayout = getLinearLayout()

fun VariantBinding.relativeLayout(): RelativeLayout = getRelativeLayout()

/**
 * Exposes the ad row's root under the same name the other rows' bindings use.
 */
val AdBaseBinding.rootView: View get() = root

/** A sent message row (ContentBinding type 7): its text. */
val ContentBinding.tvMsg: TextView get() = titleText

/** A sent message row's image group. */
val ContentBinding.groupImg: View get() = secondaryList

/** A sent message row's voice player. */
val ContentBinding.audioMsg: View get() = rootView

/** A sent message row's single image. */
val ContentBinding.imgMsg: View get() = searchView

/** A sent message row's status label. */
val ContentBinding.tvStatus: View get() = refreshLayout as View
