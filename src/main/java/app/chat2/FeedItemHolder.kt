/*
 * A single list-row holder that can draw any of about fifteen row layouts. Each constructor takes
 * one generated view binding plus a callback, activity or function, stores them in the untyped
 * binding and callback fields, and records a fixed view type number. bind switches on that number,
 * casts the incoming item and the stored binding to the types that constructor was built with, and
 * fills in the views. Several branches read this.item from BaseViewHolder as the earlier item and
 * redo only the parts whose fields changed. Clicks are handed back through listener objects built
 * with this holder, often the item, and an integer code.
 */
package app.chat2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import callbacks.ClickAction
import app.chat.ItemCallback
import app.chat.answer.AnswerItem
import app.chat.message.SentMessageItem
import app.chatdetail.actions.ChatReportItem
import app.clicks.DispatchClickListener
import app.explore.CardMatchCallback
import app.explore.Selectable
import app.feed.ActionClickListener
import app.feed.ActionClickListener2
import app.feed.NoopClick
import app.hobby.HobbyItem
import app.oblenia.ItemActionCallback
import listeners.ClearClickListener
import app.callback.ActionCallback as ImageClickHandler
import app.register.BindCallback
import app.relation.RelationStatusItem
import app.relationstatus.ListenerCallback
import app.settingprofile.LanguageItem
import app.settingprofile.SettingsClickListener
import checks.requireBoundItem
import checks.requireItem
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.google.android.material.imageview.ShapeableImageView
import conversation.ConversationAdsItem
import app.databinding.AdsRowBinding
import app.databinding.ChatInfoItemBinding
import app.databinding.ContentBinding
import app.databinding.LargeImageBinding
import app.databinding.LoadingAdsShimmerBinding
import app.databinding.MessageListBinding
import app.databinding.SimpleItemBinding
import app.databinding.TitleItemBinding
import databinding.TripleImagesBinding
import app.databinding.TwoLineItemBinding
import app.databinding.UserCardBaseBinding
import app.databinding.UserCompactBaseBinding
import app.databinding.UserListBaseBinding
import app.util.screenWidth
import explorecallback.ExploreCallback
import explore.ExploreItem
import explore.ExploreLargeItem
import explore.ExploreSmallItem
import feed.items.LargeImageItem
import feed.items.TripleImagesItem
import header.HeaderItem
import viewholder.BaseViewHolder
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransformation
import kotlin.jvm.internal.Intrinsics
import adapter.ListItem
import me.melsavex.app.R
import me.melsavex.app.customview.ViewSelect
import me.melsavex.customlibs.customview.FixedWidthRatioFrameLayout
import me.melsavex.customlibs.customview.FixedWidthRatioImageView
import me.melsavex.customlibs.customview.GroupLinearImageView
import me.melsavex.customlibs.voiceplayer.VoicePlayerView
import question.ChatCallback
import app.quiz.QuestionItem
import questionselection.ListCallback
import reason.ItemReason
import solsavo.ActionCallback
import app.ui.helpers.ViewUtils.applyGradientText as applyGradient
import app.util.gone
import app.util.loadImageUrl
import app.ui.helpers.ViewUtils.loadNativeAd
import app.util.loadUrl
import app.util.onClick
import app.util.visible
import app.util.visibleIf

/**
 * Because binding and callback are typed Any, every bind branch casts them; pairing a constructor
 * with a list item of another class ends in a ClassCastException inside bind.
 */
class FeedItemHolder : BaseViewHolder<ListItem> {

    // Holds the callback for view types 2 and 4, the view binding for all other types.
    @JvmField val callback : Any?
    // Holds the view binding for view types 2 and 4, the callback for all other types.
    @JvmField val binding : Any

    // Selects which layout and callback pair this holder was built for.
    @JvmField val viewType : Int

    /**
     * Sent-message rows (TYPE_DEFAULT). The whole-row listener is attached once here with code 7,
     * not on each bind, so it survives recycling.
     */
    constructor(binding : ContentBinding, callBack : ItemCallback) : super(binding.root) {
        viewType = TYPE_DEFAULT

        this.binding = binding
        this.callback = callBack

        itemView.onClick(ClearClickListener(this, 7))
    }

    /**
     * RelationStatusItem rows, view type 5.
     */
    constructor(binding : SimpleItemBinding, callBack: ListenerCallback) : super(binding.root) {
        viewType = 5

        this.binding = binding
        this.callback = callBack
    }

    /**
     * TripleImagesItem rows, view type 9. imgFirst gets a NoopClick until bind replaces it with a
     * real ActionClickListener2.
     */
    constructor(binding : TripleImagesBinding, callBack : CardMatchCallback) : super(binding.root) {
        viewType = 9

        this.binding = binding
        this.callback = callBack

        (binding.imgFirst as FixedWidthRatioImageView).onClick(NoopClick(0))
    }

    /**
     * LargeImageItem rows, view type 8. The holder's itemView is parentGroup, not the binding
     * root.
     */
    constructor(binding : LargeImageBinding, callBack : CardMatchCallback) : super(binding.parentGroup as FixedWidthRatioFrameLayout) {
        viewType = 8

        this.binding = binding
        this.callback = callBack
    }

    /**
     * HobbyItem rows, view type 3.
     */
    constructor(binding: MessageListBinding, callBack : ItemActionCallback) : super(binding.root) {
        viewType = 3

        this.binding = binding
        this.callback = callBack
    }

    /**
     * Parameters come in the order callback then binding, and are stored crosswise, so bind branch
     * 2 reads its LargeImageBinding from the callback field.
     */
    constructor(callBack : BindCallback, binding : LargeImageBinding) : super(binding.parentGroup) {
        viewType = 2

        this.binding = callBack
        this.callback = binding
    }

    /**
     * View type 1, shared by Selectable report reasons and ChatReportItem rows; the row click is
     * wired once with code 9.
     */
    constructor(binding : AdsRowBinding, callback: Function1<*, *>?) : super(binding.root as RelativeLayout) {
        viewType = 1

        this.binding = binding
        this.callback = callback

        itemView.onClick(ClearClickListener(this, 9))
    }

    /**
     * ItemReason rows, view type 4, stored crosswise like type 2, so bind reads the
     * ChatInfoItemBinding from callback.
     */
    constructor(callback : ActionCallback, binding : ChatInfoItemBinding) : super(binding.root) {
        viewType = 4

        this.binding = callback
        this.callback = binding
    }

    /**
     * LanguageItem rows, view type 13, rooted at constraintRoot of the same AdsRowBinding, with
     * the row click wired once under code 22.
     */
    constructor(binding : AdsRowBinding, callback: Function1<*, *>?, type : Int) : super(binding.constraintRoot) {
        viewType = 13

        this.binding = binding
        this.callback = callback

        itemView.onClick(ClearClickListener(this, 22))
    }

    /**
     * Native-ad rows, view type 6; the Activity kept in callback is passed to loadNativeAd on
     * every bind.
     */
    constructor(binding : AdsRowBinding, activity : Activity) : super(binding.frameRoot) {
        viewType = 6

        this.binding = binding
        this.callback = activity
    }

    /**
     * View type 7. The two text views send indices 0 and 1 through ActionClickListener so the
     * listener can tell which one was tapped.
     */
    constructor(binding: TwoLineItemBinding, callBack : CardMatchCallback) : super(binding.root) {
        viewType = 7

        this.binding = binding
        this.callback = callBack

        binding.firstText.setOnClickListener(ActionClickListener(this, 0))
        binding.secondText.setOnClickListener(ActionClickListener(this, 1))
    }

    constructor(binding: UserListBaseBinding, callBack : ExploreCallback) : super(binding.root) {
        viewType = 11

        this.binding = binding
        this.callback = callBack

        // Height is one third of the screen width in whole pixels: a 1080 px wide screen gives
        // 360, a 1000 px one gives 333.
        val width = (binding.root.context.screenWidth() / 3).toFloat().toInt()
        // Replaces the layout params from XML: full width, with the computed height, so the image
        // area keeps the same size on every row.
        binding.backgroundImage.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
    }

    /**
     * QuestionItem rows, view type 14.
     */
    constructor(binding: TitleItemBinding, callBack : ChatCallback) : super(binding.root) {
        viewType = 14

        this.binding = binding
        this.callback = callBack
    }

    /**
     * AnswerItem rows, view type 15; bind has no case for 15, so these rows land in its else
     * branch.
     */
    constructor(binding: TitleItemBinding, callBack : ListCallback) : super(binding.root) {
        viewType = 15

        this.binding = binding
        this.callback = callBack
    }

    /**
     * Explore card rows, view type 10, with the same one-third-width image height as type 11.
     */
    constructor(binding: UserCardBaseBinding, callBack : ExploreCallback) : super(binding.root) {
        viewType = 10

        this.binding = binding
        this.callback = callBack

        val width = (binding.root.context.screenWidth() / 3).toFloat().toInt()
        binding.backgroundImage.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
    }

    /**
     * Compact explore rows, view type 12, sized like types 10 and 11.
     */
    constructor(binding: UserCompactBaseBinding, callBack : ExploreCallback) : super(binding.root) {
        viewType = 12

        this.binding = binding
        this.callback = callBack

        val width = (binding.root.context.screenWidth() / 3).toFloat().toInt()
        binding.backgroundImage.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
    }

    /**
     * Dispatches on viewType; each branch assumes item is the class its constructor's layout was
     * made for.
     */
    override fun bind(item: ListItem) {
        // White is the text color for selected question and answer rows; unselected ones use
        // black_riel.
        val color = R.color.white

        when(viewType) {
            TYPE_DEFAULT -> {
                item as SentMessageItem
                // The earlier item, or null on first bind; null forces every section below to be
                // drawn.
                val pre = this.item as SentMessageItem?

                val binding = (binding as ContentBinding)
                // Message content is redrawn only when type, text or image list changed, so
                // rebinding the same message does not reload images or audio.
                if (pre == null || pre.msgType != item.msgType || pre.msgContent != item.msgContent || pre.imgUrls != item.imgUrls) {
                    // Message type codes: 1 text, 2 image group, 8 single image, 14 voice. Each
                    // case shows one content view and hides the other three; any other code leaves
                    // the views as the last bind set them.
                    when(item.msgType) {
                        1 -> {
                            binding.tvMsg.visible()
                            (binding.groupImg as GroupLinearImageView).gone()
                            (binding.audioMsg as VoicePlayerView).gone()
                            (binding.imgMsg as ShapeableImageView).gone()

                            binding.tvMsg.setText(item.msgContent)
                        }
                        2 -> {
                            binding.tvMsg.gone()
                            val groupImg = binding.groupImg as GroupLinearImageView
                            groupImg.visible()
                            (binding.audioMsg as VoicePlayerView).gone()
                            (binding.imgMsg as ShapeableImageView).gone()

                            // A null image list is bound as empty rather than skipped, so a stale
                            // set of images from a recycled row is replaced.
                            groupImg.bindImages(item.imgUrls ?: listOf(), ImageClickHandler(this, 2))
                            // Tapping an image in the group goes out under code 11 together with
                            // this message.
                            groupImg.clickImage = ClickAction(11, this, item)
                        }
                        8 -> {
                            binding.tvMsg.gone()
                            val imgMsg = binding.imgMsg as ShapeableImageView
                            imgMsg.visible()
                            (binding.audioMsg as VoicePlayerView).gone()
                            (binding.groupImg as GroupLinearImageView).gone()

                            // For type 8 the message text itself is treated as the image URL.
                            loadImageUrl(item.msgContent, imgMsg)
                        }
                        14 -> {
                            binding.tvMsg.gone()
                            (binding.groupImg as GroupLinearImageView).gone()
                            val audioMsg = binding.audioMsg as VoicePlayerView
                            audioMsg.visible()
                            (binding.imgMsg as ShapeableImageView).gone()

                            // Voice rows take their source from voiceUrl, not msgContent.
                            audioMsg.setAudio(item.voiceUrl)
                        }
                    }
                }

                // The status line is checked apart from the content, so a status change such as
                // sending to sent does not reload media.
                if (pre == null || pre.isShowStatus != item.isShowStatus || (pre.msgStatus != item.msgStatus)) {
                    val context = binding.root.context
                    val tvStatus = binding.tvStatus as TextView
                    if (item.isShowStatus) {
                        tvStatus.visible()
                        // Status codes map 0 sent, 1 seen, 2 received, 5 sending; any other code,
                        // for example 3, leaves the view visible with empty text.
                        val status = when(item.msgStatus) {
                            0 -> context.getString(R.string.txt_sent)
                            1 -> context.getString(R.string.txt_seen)
                            2 -> context.getString(R.string.txt_received)
                            5 -> context.getString(R.string.txt_sending)
                            else -> ""
                        }
                        tvStatus.text = status
                    } else tvStatus.gone()
                }

            }

            // View type 1 serves two item classes; Selectable is checked first.
            1 -> {
                // The explore report sheet's reasons are Selectable rows: their label, checked as
                // they say.
                if (item is Selectable) {
                    binding as AdsRowBinding
                    (binding.secondView as TextView).text = item.text
                    (binding.firstView as ImageView).visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
                    // Returning here keeps the Selectable item from reaching the ChatReportItem
                    // cast below, which would throw.
                    return
                }
                item as ChatReportItem
                val pre = this.item as ChatReportItem?

                binding as AdsRowBinding

                // Each field is compared with the earlier item separately, so only the changed
                // view is touched.
                if (pre == null || pre.message != item.message) (binding.secondView as TextView).text = item.message
                if (pre == null || pre.selected != (item.selected)) {
                    val ivCheck = binding.firstView as ImageView
                    if (item.selected) {
                        ivCheck.visible()
                    } else {
                        // INVISIBLE rather than gone keeps the check mark's space, so the label
                        // does not shift when selection toggles.
                        ivCheck.visibility = View.INVISIBLE
                    }
                }
            }

            // Header rows: title and selection go to the ViewSelect root, and taps on parentGroup
            // are sent under code 7 with the header item.
            2 -> {
                item as HeaderItem
                (callback as LargeImageBinding).rootView as ViewSelect
                ((callback as LargeImageBinding).rootView as ViewSelect).setHeaderTitle(item.title)
                ((callback as LargeImageBinding).rootView as ViewSelect).updateSelection(item.selected)

                (callback as LargeImageBinding).parentGroup.setOnClickListener(DispatchClickListener(7, this, item))
            }

            // Hobby rows are fully redrawn on every bind, with no comparison to the earlier item;
            // taps go out under code 8.
            3 -> {
                item as HobbyItem
                binding as MessageListBinding

                (binding.iconText as AppCompatTextView).text = item.iconText
                (binding.nameText as AppCompatTextView).text = item.name
                (binding.checkIcon as AppCompatImageView).isSelected = item.selected
                binding.root.setOnClickListener(DispatchClickListener(8, this, item))
            }

            // Reason rows. A null icon leaves the image view as it was, and title is shown in
            // subtitleText while desc is shown in titleText.
            4 -> {
                item as ItemReason
                item.icon?.let { (callback as ChatInfoItemBinding).iconImage.setImageResource(it) }
                (callback as ChatInfoItemBinding).subtitleText.setText(item.title)
                (callback as ChatInfoItemBinding).titleText.setText(item.desc)

                (callback as ChatInfoItemBinding).badgeImage.isSelected = item.selected

                (callback as ChatInfoItemBinding).root.setOnClickListener(DispatchClickListener(13, this, item))
            }

            // Relation status rows: the title, selected state on the icon, and taps under code 14
            // with the item.
            5 -> {
                item as RelationStatusItem
                binding as SimpleItemBinding

                binding.titleText.setText(item.title)
                binding.iconImage.isSelected = item.selected
                binding.root.setOnClickListener(DispatchClickListener(14, this, item))
            }

            // Ad rows do no item comparison; every bind calls loadNativeAd again with the two ad
            // unit ids, the two flags read from d_2, the container, the shimmer and the activity.
            6 -> {
                item as ConversationAdsItem
                val firstAdFlag = d_2.f0
                val secondAdFlag = d_2.e0
                binding as AdsRowBinding

                // firstView is the frame that receives the ad, and secondView is a nested shimmer
                // binding whose shimmerView is passed alongside it.
                val flAdsNative = binding.firstView as FrameLayout
                val shimmerContainerNative = (binding.secondView as LoadingAdsShimmerBinding).shimmerView
                loadNativeAd(
                    "ca-app-pub-0000000000000000/1111111111",
                    "ca-app-pub-0000000000000000/2222222222",
                    firstAdFlag, secondAdFlag, flAdsNative, shimmerContainerNative, callback as Activity, false
                )
            }

            7 -> {
                // This layout has no bindable item type, so binding always fails here.
                requireItem(item)
                Intrinsics.checkNotNullParameter(null, "item")
                requireBoundItem(this.item)
            }

            // The image and its click are set only when the URL differs from the earlier item. The
            // listener here gets item before this, an order unlike the other rows.
            8 -> {
                item as LargeImageItem
                val pre = this.item as LargeImageItem?
                binding as LargeImageBinding

                if (pre == null || pre.url != item.url) {
                    (binding.rootView as ImageView).loadUrl(glide, item.url)
                    (binding.rootView as ImageView).setOnClickListener(DispatchClickListener(21, item, this))
                }

            }

            // Three-image rows: taps on the first, second and third image send indices 0, 1 and 2,
            // and the remaining-count label sends 3.
            9 -> {
                item as TripleImagesItem
                val pre = this.item as TripleImagesItem?

                binding as TripleImagesBinding

                // The Triple of URLs is compared as a whole, so a change in any one URL reloads
                // all three images and resets their listeners.
                if (pre == null || pre.tripleUrls != item.tripleUrls) {
                    val imgFirst = binding.imgFirst as FixedWidthRatioImageView
                    imgFirst.loadUrl(glide, item.tripleUrls.first as String?)
                    val imgSecond = binding.imgSecond as FixedWidthRatioImageView
                    val imageUrls = item.tripleUrls
                    imgSecond.loadUrl(glide, imageUrls.second as String?)
                    val imgThird = binding.imgThird as ImageView
                    imgThird.loadUrl(glide, imageUrls.third as String?)

                    (binding.imgFirst as FixedWidthRatioImageView).setOnClickListener(ActionClickListener2(this, item, 0))
                    imgSecond.setOnClickListener(ActionClickListener2(this, item, 1))
                    imgThird.setOnClickListener(ActionClickListener2(this, item, 2))
                }

                // numOfRest is the count shown as extra images: 5 shows "+5" and becomes
                // clickable, while 0 hides the label.
                if (pre == null || pre.numOfRest != (item.numOfRest)) {
                    if (item.numOfRest == 0) {
                        (binding.tvNumOfRest as TextView).gone()
                    } else {
                        (binding.tvNumOfRest as TextView).visible()
                        val tvNumOfRest = binding.tvNumOfRest as TextView
                        tvNumOfRest.text = "+${item.numOfRest}"
                        tvNumOfRest.setOnClickListener(ActionClickListener2(this, item, 3))
                    }
                }
            }

            // Types 10, 11 and 12 are all handled by bindExplore, which switches on viewType
            // again.
            10 -> bindExplore(item as ExploreItem)

            11 -> bindExplore(item as ExploreItem)

            12 -> bindExplore(item as ExploreItem)

            // Language rows: the name, and a check mark shown only when checked is true.
            13 -> {
                item as LanguageItem
                binding as AdsRowBinding

                (binding.secondView as TextView).text = item.name
                (binding.firstView as ImageView).visibleIf(item.checked)
            }

            // Question rows: the root's selected state and the text color follow item.selected,
            // and taps go out under code 1.
            14 -> {
                item as QuestionItem
                binding as TitleItemBinding

                val context = binding.root.context
                binding.root.isSelected = item.selected

                binding.textView.setTextColor(ContextCompat.getColor(context, if (!item.selected) R.color.black_riel else color))
                binding.textView.text = item.question.title
                binding.root.setOnClickListener(SettingsClickListener(1, this, item))
            }

            else -> {
                // Reached by view type 15 and by any type number not listed above; taps go out
                // under code 3 with the answer.
                item as AnswerItem
                binding as TitleItemBinding

                val context = binding.root.context
                binding.root.isSelected = item.isSelect

                binding.textView.setTextColor(ContextCompat.getColor(context, if (!item.isSelect) R.color.black_riel else color))
                binding.textView.text = item.answer.title
                binding.root.setOnClickListener(SettingsClickListener(3, this, item))
            }
        }
    }

    /**
     * Types 10 and 11 differ only in binding class, item subclass and click code (23 and 24); both
     * work on the inner explore object of the item.
     */
    fun bindExplore(item: ExploreItem) {
        when(viewType) {
            10 -> {
                binding as UserCardBaseBinding
                val context = binding.root.context
                val item1 = (item as ExploreSmallItem).explore

                // The photo is loaded with a circle crop into backgroundImage, the same view that
                // then gets the online-status circle drawable.
                Glide.with(context).load(item1.photo).transform(CircleTransformation())
                    .into(binding.backgroundImage)
                val textName = binding.nameText
                textName.text = item1.name
                binding.distanceText.text = item1.distance

                // onlineStatus 0 selects the green circle; every other value, including unknown
                // ones, selects gray.
                val isOnline = item1.onlineStatus == 0
                val colorId = if (isOnline) R.drawable.bg_circle_green else R.drawable.bg_circle_gray
                binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, colorId))
                // Resets the name's paint shader before the verified check below decides how the
                // name is drawn.
                textName.paint.shader = null

                // Status 2 on the first verify field marks the user verified: avatar badge hidden,
                // verified and auth icons shown, and the name drawn with applyGradient.
                val isVerify = item1.verifyAccountByHulloStatus == 2
                if (isVerify) {
                    binding.avatarImage.visibility = View.GONE
                    binding.verifiedImage.visibility = View.VISIBLE
                    binding.authImage.visibility = View.VISIBLE
                    textName.applyGradient()
                } else {
                    textName.setTextColor(ContextCompat.getColor(context, R.color.black_riel))
                    binding.authImage.visibility = View.GONE

                    // For users not verified that way, the avatar badge is shown only when the
                    // second verify field is 2.
                    val isHasAva = item1.verifyAccountStatus == 2
                    if (isHasAva) binding.avatarImage.visibility = View.VISIBLE
                    else binding.avatarImage.visibility = View.GONE

                    binding.verifiedImage.visibility = View.GONE
                }

                // The click sends the inner explore object, not the list item, under code 23.
                itemView.setOnClickListener(DispatchClickListener(23, this, item1))
            }

            11 -> {
                binding as UserListBaseBinding
                val context = binding.root.context
                val item1 = (item as ExploreLargeItem).explore

                Glide.with(context).load(item1.photo).transform(CircleTransformation())
                    .into(binding.backgroundImage)
                val textName = binding.nameText
                textName.text = item1.name
                binding.distanceText.text = item1.distance

                // Same online-status rule as type 10: 0 means green, anything else gray.
                val isOnline = item1.onlineStatus == 0
                val colorId = if (isOnline) R.drawable.bg_circle_green else R.drawable.bg_circle_gray
                binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, colorId))
                textName.paint.shader = null

                // Same verified rule as type 10, with status 2 on the first verify field.
                val isVerify = item1.verifyAccountByHulloStatus == 2
                if (isVerify) {
                    binding.avatarImage.visibility = View.GONE
                    binding.verifiedImage.visibility = View.VISIBLE
                    binding.authImage.visibility = View.VISIBLE
                    textName.applyGradient()
                } else {
                    textName.setTextColor(ContextCompat.getColor(context, R.color.black_riel))
                    binding.authImage.visibility = View.GONE

                    val isHasAva = item1.verifyAccountStatus == 2
                    if (isHasAva) binding.avatarImage.visibility = View.VISIBLE
                    else binding.avatarImage.visibility = View.GONE

                    binding.verifiedImage.visibility = View.GONE
                }

                // List-layout rows send their explore object under code 24.
                itemView.setOnClickListener(DispatchClickListener(24, this, item1))
            }

            else -> {
                (binding as UserCompactBaseBinding).root.context
                requireItem(item)
                throw NullPointerException()
            }
        }
    }

    /**
     * Finds the position of url in the item's full URL list and opens the image viewer there.
     * Every match overwrites index, so the last match wins: for [a, b, b] and b the index is 2;
     * with no match, or a null url that matches nothing, it stays 0.
     */
    fun selectItem(item: TripleImagesItem, url: String?) {
        val allUrls = item.allULRs
        var index = 0
        allUrls.forEachIndexed { id, s ->
            if (s == url) index = id
        }

        (callback as CardMatchCallback).showImages(index, allUrls, false)
    }

    companion object {
        /**
         * The only named view type; the others appear as plain numbers in the constructors and in
         * bind.
         */
        const val TYPE_DEFAULT = 0
    }
}
