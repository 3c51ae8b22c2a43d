package callbacks

import android.content.Intent
import app.chat.GroupPeer
import app.chatdetail.actions.ReportReasonAdapter
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ReceivedMessageItem
import app.chat.message.SentMessageItem
import com.bumptech.glide.d_2
import app.explore.ExploreFragment
import app.databinding.FragmentTabEnsureBinding
import explore.ExploreSmallItem
import feed.items.LargeImageItem
import me.melsavex.common.model.main.Explore
import feed.items.PreviewImageItem
import me.melsavex.app.ui.chat.ChatActivity

/**
 * R8-merged callback: id picks the owner types (a, b) and what a call with p1 does.
 * - 10, 11: an image of a chat message's image group was tapped (a its row holder, b the received
 *   (10) or sent (11) message): the photo viewer opens on the message's images at the tapped one.
 * - 22: the explore chat request finished (a ExploreFragment, b the card's items: [0] the preview,
 *   [7] the avatar): the loading ends and the chat with that user opens; p1 is the server's answer,
 *   its room id when it is one.
 * - 23: a report reason was picked in the explore report sheet (a ExploreFragment,
 *   b ReportReasonAdapter): p1 is the reason row, which becomes the chosen one.
 * - 26: the explore grid's list arrived (a the explore2 ExploreFragment, b its binding): the grid
 *   shows it as small cards.
 * - 19: the main screen's free matching found a mate (a MainActivity, b the signed-in user): p1 is
 *   the UserMate, whose screen opens.
 * - 14: the invite screen's referral state arrived (a ActivityInviteBinding, b InviteActivity): p1
 *   is the ReferralResponse, whose invite text shows.
 * - 12: a report reason was picked in the chat detail's report sheet (a ChatDetailActivity,
 *   b ReportReasonAdapter): p1 is the reason row; its id becomes the chosen reason and the row
 *   shows checked.
 */
class ClickAction(private val id: Int, private val a: Any?, private val b: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // An id not listed does nothing; a, b and p1 must have the types their branch casts to, or
        // the call throws.
        when (id) {
            10, 11 -> {
                // p1 is the index of the tapped image among the message's images.
                val holder = a as RecyclerView.ViewHolder
                val urls = when (b) {
                    is ReceivedMessageItem -> b.imgUrls
                    is SentMessageItem -> b.imgUrls
                    else -> null
                } ?: return
                // p1 must be a Number; it is the index among the message's images.
                d_2.a0(holder.itemView.context, urls, (p1 as Number).toInt())
            }
            22 -> {
                val fragment = a as ExploreFragment
                val item = b as List<*>
                // Hidden before the context check, so the loading ends even when the fragment has
                // left its activity.
                fragment.hideDialog()
                // item[0] must be the preview, or the cast throws.
                val preview = item[0] as PreviewImageItem
                val context = fragment.context ?: return
                val intent = Intent(context, ChatActivity::class.java)
                // The chat screen reads its peer as its BaseActivity screen.
                val screen = Bundle()
                // A missing avatar or room id is passed as "" rather than null.
                screen.putParcelable(
                    "BaseActivityScreen",
                    GroupPeer(
                        peerId = preview.id,
                        name = preview.name,
                        avatar = (item.getOrNull(7) as? LargeImageItem)?.url ?: "",
                        groupId = p1 as? String ?: "",
                        note = null
                    )
                )
                intent.putExtra("BaseActivityScreen", screen)
                fragment.startActivity(intent)
            }
            26 -> {
                val fragment = a as app.explore2.ExploreFragment
                val binding = b as FragmentTabEnsureBinding
                // A null list keeps the grid as it is.
                val list = (p1 as List<*>?) ?: return
                // Entries that are not Explore are dropped; the grid gets a new ArrayList, not p1
                // itself.
                fragment.adapter.exploreList = ArrayList(list.filterIsInstance<Explore>().map { ExploreSmallItem(it) })
                fragment.adapter.notifyDataSetChanged()
                binding.common.isRefreshing = false
                // A list has arrived, so scrolling to its end may ask for more.
                fragment.loadMoreListener.loading = false
            }
            23 -> {
                val fragment = a as ExploreFragment
                val adapter = b as ReportReasonAdapter
                // -1 when p1 is not in the adapter's current list.
                fragment.selectedReason = adapter.currentList.indexOf(p1)
            }
            19 -> {
                // A free matching request was spent (a MainActivity, b the signed-in user): the
                // mate screen opens for the paired user.
                val activity = a as me.melsavex.app.ui.main.MainActivity
                val user = b as me.melsavex.common.table.User
                val userMate = p1 as me.melsavex.common.model.main.UserMate
                // The dialog is hidden before the mate screen opens.
                activity.hideDialog()
                d_2.e0(activity, userMate.user.uid, userMate.user.name, userMate.user.photo, user.photo, userMate.percent, false)
            }
            12 -> {
                val activity = a as me.melsavex.app.ui.chatdetail.ChatDetailActivity
                val adapter = b as ReportReasonAdapter
                val picked = p1 as app.chatdetail.actions.ChatReportItem
                // Chosen by the row's id, not its position; every row is rebuilt so only that id
                // shows checked.
                activity.selectedIndex = picked.id
                adapter.submitItems(adapter.currentList.map { (it as app.chatdetail.actions.ChatReportItem).withSelected(it.id == picked.id) })
            }
            14 -> {
                // The invite screen's state arrived (a its binding): the user's invite text, which
                // holds the user's code, is shown for copying and sharing.
                val binding = a as databinding.ActivityInviteBinding
                // Anything other than a ReferralResponse leaves the invite text as it is.
                val referral = p1 as? me.melsavex.data.response.main.ReferralResponse ?: return
                binding.inviteText.text = referral.ref
            }
            28 -> {
                // A language was picked in the settings' sheet (a the settings screen, b the sheet):
                // it is saved as the app's language, the sheet closes and the app starts again.
                val fragment = a as app.settingprofile.SettingProfileFragment
                val language = p1 as app.settingprofile.LanguageItem
                // apply() updates the in-memory preferences at once, so the restart below already
                // reads the new language even before the disk write ends.
                fragment.sharedPreferences.edit().putString("LANGUAGE_APP", language.locale).apply()
                (b as android.app.Dialog).dismiss()
                // The restart comes last, after the language is saved and the sheet dismissed.
                app.settingprofile.ResultCallback(fragment, 4).invoke(null)
            }
        }
    }
}
