/*
 * Shows explore profiles as a swipeable card stack and turns like, dislike, undo, report, block,
 * share, photo and chat actions into ExploreViewModel calls and dialogs. onViewCreated reads the
 * screen arguments into explore, readOnly and useCardStack, starts loading through the view model,
 * observes its LiveData and configures the CardStackLayoutManager. Those three fields then decide
 * which branch each later callback takes. Every call to viewModel.like, dislike or undo is first
 * gated by canSwipe, which weighs premium status, free reactions and credits from
 * CurrentUserHolder. The chat sheet prices a direct chat and offers coin, premium and rewarded-ad
 * routes.
 */
package app.explore

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.facebook.shimmer.ShimmerFrameLayout

import me.melsavex.app.R
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.isPremium
import me.melsavex.customlibs.cardstackview.CardStackLayoutManager
import me.melsavex.customlibs.cardstackview.CardStackView

import org.koin.androidx.viewmodel.ext.android.viewModel

import listeners.ClearClickListener
import app.chatdetail.actions.ReportReasonAdapter
import app.ads.AdLogger
import ui.base.BaseFragment
import ui.base.ScreenListAdapter.Companion.submitItems
import org.greenrobot.eventbus.Subscribe as OnEvent
import callbacks.ClickAction
import cards.IndexCallback
import app.cardstack.model.Direction as CardItem
import app.cardstack.model.SwipeAnimationSetting as SwipeAnimation
import coins.checkIsTypeUser
import app.databinding.LargeImageBinding
import app.databinding.MessageListBinding
import utils.DpUtils
import app.events2.EventType as EventBus
import app.events2.EventDataBus
import app.flow.MultiActionLambda
import html.HtmlImageGetter
import feed.items.LargeImageItem
import feed.items.PreviewImageItem
import listeners.DismissClickListener
import listeners.WatchAdsClickListener
import app.call.ObserverAdapter
import ui.callbacks.ActionCallback
import app.dialog.ConfirmDialog
import tracking.EventAction
import app.session.CurrentUserHolder
import app.ui.helpers.ViewUtils
import adapter.ListItem
import views.ViewFinder

/**
 * Passes itself to CardAdapter and CardStackLayoutManager, so card and button events from the
 * stack come back through the CardMatchCallback overrides below.
 */
class ExploreFragment : BaseFragment<ExploreArgs>(), CardMatchCallback {

    companion object {
        /**
         * Top position that action 7 treats as the first card; at this position the undo dialog is
         * not offered.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreateView; cardRef reads it, so any card-stack access before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LargeImageBinding

    val viewModel: ExploreViewModel by viewModel()

    /**
     * Only ever set to true, so the out-of-swipes alert in canSwipe appears at most once per
     * fragment instance.
     */
    private var outOfSwipesShown: Boolean = false

    var showAdsPending = false

    /**
     * Copied from screen?.isSelected; when true, undoSwipe and onSwipeAction return at once, and
     * so does openPhotoViewer when an explore is set.
     */
    var readOnly: Boolean = false

    var cards: List<ListItem>? = null

    /**
     * Non-null means a single given profile is shown: horizontal dragging is off,
     * onCardDirectionChosen ignores swipes, card margins are zero and a close icon is supplied.
     */
    var explore: Explore? = null

    /**
     * Invoked only from showChatOptions, when a free chat request is available and the card stack
     * is not used.
     */
    var onFirstCardCallback: (() -> Unit)? = null

    /**
     * Keeps the open report sheet, so a second report action dismisses the previous sheet before
     * building a new one.
     */
    var bottomSheet: ConfirmDialog? = null
    /**
     * When true, the next undoSwipe only clears it and returns, so exactly one undo is dropped;
     * this check runs before readOnly.
     */
    var skipUndo = false
    /**
     * Maps a PreviewImageItem to its id and its name, with an empty string for a null name; any
     * other item maps to an empty list.
     */
    private val analytics by lazy {
        EventAction({ context }) {
            when (it) {
                is PreviewImageItem -> {
                    listOf(
                        it.id,
                        (it.name ?: "")
                    )
                }

                else -> emptyList()
            }
        }
    }

    /**
     * Passed to requestLoadData in onViewCreated. listOfNotNull drops nothing here, because the
     * pairs themselves are never null; with no current user, both keys are still sent with null
     * values.
     */
    private val eventTracker by lazy {
        EventAction(
            {
                context
            }
        ) {
            val currentUser = CurrentUserHolder.currentUser()
            listOfNotNull(
                ("currentLat" to currentUser?.lat),
                ("currentLng" to currentUser?.lng)
            )
        }
    }

    override fun onEmpty() {
    }

    /**
     * Undo costs the "else" price in canSwipe, 20 credits, and a failed check passes showPurchase
     * as true.
     */
    override fun undoSwipe() {
        if (skipUndo) {
            skipUndo = false
            return
        }
        if (readOnly) {
            return
        }
        if (!canSwipe(ApiRepository.Undo, true)) {
            return
        }
        viewModel.undo(ExploreEventHandler(this, 2))
    }

    /**
     * Returns true for a premium user, for a user with free reactions left, or when credits cover
     * the cost. For example, a non-premium user with 0 free reactions and 15 credits passes a like
     * (15 >= 10) but fails an undo (15 < 20). A null user skips every check and goes straight to
     * the failure path. On failure, and only while attached, the context and two DeferredAction
     * objects carrying showPurchase are handed to d_2.v0.
     */
    fun canSwipe(
        transaction: ApiRepository,
        showPurchase: Boolean
    ): Boolean {
        val user = CurrentUserHolder.currentUser()

        if (user != null) {
            if (user.isPremium()) {
                return true
            }
            if (user.freeReaction > 0) {
                return true
            }
            // Reached whenever free reactions are used up, even if credits will still cover this
            // swipe, so the alert can appear alongside a successful swipe.
            if (!outOfSwipesShown) {
                outOfSwipesShown = true
                val title = getString(R.string.app_name)
                val message = getString(R.string.you_have_run_out_of_free_swipes_today)
                var confirm = getString(R.string.done)
                val builder = AlertDialog.Builder(requireContext())
                // Each part of the alert is set only when its string is non-empty; an empty
                // confirm label leaves the dialog with no button.
                if (title.isNotEmpty())
                    builder.setTitle(title)
                if (message.isNotEmpty())
                    builder.setMessage(message)
                if (confirm.isNotEmpty())
                    builder.setPositiveButton(confirm, DialogDismissListener(0))

                val alertDialog = builder.create()
                alertDialog.show()
            }
            // Like and dislike cost 10 credits; every other transaction, such as Undo, costs 20.
            val requiredCoins = when (transaction) {
                ApiRepository.Liked -> {
                    10
                }

                ApiRepository.Unliked -> {
                    10
                }

                else -> {
                    20
                }
            }
            if (user.credits >= requiredCoins) {
                return true
            }
        }

        // With no context, nothing is shown, but the result is still false.
        context?.let {
            d_2.v0(
                it,
                DeferredAction(
                    this,
                    showPurchase,
                    0
                ),
                DeferredAction(
                    this,
                    showPurchase,
                    1
                )
            )
        }
        return false
    }

    /**
     * Action codes: 5 likes, 6 dislikes, 7 opens the undo offer (or goes back), 3 opens the report
     * sheet and 4 asks to block. Any other code does nothing.
     */
    override fun onSwipeAction(action: Int) {
        if (readOnly) {
            return
        }
        when (action) {
            5 -> {
                if (!canSwipe(ApiRepository.Liked, false)) {
                    return
                }
                // Without the card stack, the like is sent directly. With it, the right-swipe
                // animation is set first, so swipe() throws the top card to the right; the stack
                // then reports that swipe like a dragged one.
                if (!useCardStack) {
                    viewModel.like(LikeResultHandler(this, 0))
                } else {
                    layoutManager.setSwipeAnimationSetting(
                        rightSwipeAnimation
                    )
                    cardRef().swipe()
                }
            }

            6 -> {
                if (!canSwipe(ApiRepository.Unliked, false)) {
                    return
                }
                // Mirrors action 5, but uses the left-swipe animation and viewModel.dislike.
                if (!useCardStack) {
                    viewModel.dislike(ExploreEventHandler(this, 0))
                } else {
                    layoutManager.setSwipeAnimationSetting(
                        leftSwipeAnimation
                    )
                    cardRef().swipe()
                }
            }

            7 -> {
                // In card-stack mode, the dialog opens only once the top card has moved past
                // DEFAULT_INDEX, so there is a swipe to undo. Outside card-stack mode, this action
                // presses back instead.
                if (useCardStack) {
                    val isFirstScreen =
                        cardRef().topPosition == DEFAULT_INDEX
                    if (!isFirstScreen) {
                        val dialogView = LayoutInflater.from(context)
                            .inflate(R.layout.dialog_no_more_coin, null)

                        val desc = dialogView.findViewById<TextView>(R.id.textTile)
                        val description = dialogView.findViewById<TextView>(R.id.textDescription)

                        val upGradeButton =
                            dialogView.findViewById<TextView>(R.id.upgradeButton)
                        val getCoinButton =
                            dialogView.findViewById<TextView>(R.id.getCoinButton)
                        val laterButton = dialogView.findViewById<TextView>(R.id.laterButton)
                        val builder =
                            AlertDialog.Builder(
                                context,
                                R.style.TransparentDialogTheme
                            )
                        desc.text = getString(R.string.undo_swipe_card)
                        description.text = getString(R.string.to_undo_card_swipe)
                        // use_coin is formatted with an inline image tag and the price 10;
                        // HtmlImageGetter supplies the drawable for the tag when Html.fromHtml
                        // renders it.
                        getCoinButton.text = Html.fromHtml(
                            String.format(
                                resources.getString(R.string.use_coin),
                                "<img src='2131231279'/>",
                                10
                            ),
                            0,
                            HtmlImageGetter(this, 2),
                            null
                        )
                        builder.setView(dialogView)

                        val alertDialog: AlertDialog = builder.create()
                        alertDialog.setCancelable(true)
                        alertDialog.show()
                        // Listeners are attached after show(); each one receives alertDialog so it
                        // can close it.
                        upGradeButton.setOnClickListener(
                            DialogButtonClickListener(this, alertDialog)
                        )

                        getCoinButton.setOnClickListener(
                            DialogButtonClickListener(alertDialog, this)
                        )

                        laterButton.setOnClickListener(
                            DismissClickListener(alertDialog, 3)
                        )
                    }
                } else {
                    activity?.onBackPressed()
                }
            }

            3 -> {
                // Dismissing first keeps at most one report sheet open.
                bottomSheet?.dismiss()

                val ctx = requireContext()
                val dialog = ConfirmDialog(ctx)
                val dialogLayout =
                    layoutInflater.inflate(R.layout.bottom_sheet_report, null)
                val binding =
                    MessageListBinding.bindChatInput(dialogLayout)
                // Cleared before the sheet opens, so a reason picked in an earlier sheet does not
                // carry over.
                selectedReason = -1
                val adapter = ReportReasonAdapter(0)

                adapter.callBack = ClickAction(23, this, adapter)
                val recyclerView =
                    binding.thirdView as RecyclerView
                recyclerView.layoutManager =
                    LinearLayoutManager(context)
                recyclerView.adapter = adapter
                // Turning off change animations lets a row redraw in place when its selection
                // changes, instead of cross-fading.
                val animator =
                    recyclerView.itemAnimator
                if (animator is SimpleItemAnimator) {
                    animator.supportsChangeAnimations = false
                }
                // reportReasons is empty when the host string could not be read, and the sheet
                // then opens with no reasons.
                submitItems(
                    adapter,
                    reportReasons
                )
                ViewUtils.setOnSingleClickListener(
                    binding.secondaryView,
                    ClearClickListener(this, 19)
                )
                dialog.setCancelable(true)
                dialog.setContentView(dialogLayout)
                dialog.setOnShowListener(
                    BottomSheetShowListener(1, dialog, this)
                )
                dialog.show()
                // Stored after show(), so the next report action can dismiss this sheet.
                bottomSheet = dialog
            }

            4 -> {
                // Passes the block title, description and button text, plus a lambda that calls
                // viewModel.block(), to d_2.u0. With no context, nothing happens.
                context?.let { ctx ->
                    d_2.u0(ctx,
                        getString(R.string.txt_dialog_block_title),
                        getString(R.string.txt_dialog_block_desc),
                        getString(R.string.txt_dialog_block_do),
                        { viewModel.block() }
                    )
                }
            }
        }
    }

    /**
     * Stores the new top index in currentIndexList, which observeUpdates also forwards, before
     * selectCurrentExplore runs.
     */
    override fun onCardSwiped(index: Int) {
        with(viewModel) {
            currentIndexList.value = index
            selectCurrentExplore()
        }
    }

    override fun showMessage(message: String) {

    }

    /**
     * The callback is invoked only in single-explore mode; otherwise it is never called.
     */
    override fun setCloseIcon(callback: (Any?) -> Any?) {
        if (explore != null) {
            callback(R.drawable.ic_close_white)
        }
    }

    /**
     * A single explore gets 0 top and 0 bottom margins. The regular stack gets 8dp on top and 60dp
     * at the bottom, converted through DpUtils.dpToPx.
     */
    override fun provideCardMargins(
        callback: (
            topMargin: Int,
            bottomMargin: Int
        ) -> Unit
    ) {
        val topMargin: Int
        val bottomMargin: Int
        if (explore != null) {
            topMargin = DpUtils.dpToPx(requireContext(), 0f)
            bottomMargin = 0
        } else {
            topMargin = DpUtils.dpToPx(requireContext(), 8f)
            bottomMargin = DpUtils.dpToPx(requireContext(), 60f)
        }
        callback(topMargin, bottomMargin)
    }

    /**
     * Sends a plain-text link made of the host string and the uid through the system chooser, with
     * no chooser title.
     */
    override fun shareProfile(uid: String) {
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        val host = getString(R.string.hullo_host)
        intent.putExtra("android.intent.extra.TEXT", "https://$host/$uid")
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * item[0] must be a PreviewImageItem, whose id names the chat partner; the whole list travels
     * on in the ClickAction callback.
     */
    fun startChat(item: List<*>) {
        showDialog()
        val friendUid = (item[0] as PreviewImageItem).id
        viewModel.requestChat(friendUid, ClickAction(22, this, item))
    }

    /**
     * A user with free chat requests skips the sheet and the chat starts at once. Everyone else
     * gets the sheet. item must hold a PreviewImageItem at index 0, for the id and name, and a
     * LargeImageItem at index 7, for the avatar URL.
     */
    override fun showChatOptions(item: List<*>) {
        val user = CurrentUserHolder.currentUser()
        if (user != null && user.freeChatRequest > 0) {
            if (!useCardStack) {
                onFirstCardCallback?.invoke()
            }
            startChat(item)
            return
        }
        val dialog = ConfirmDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.bottom_sheet_explore_messenger, null)

        val imgClose = view.findViewById<ImageView>(R.id.img_close)
        val imgAva = view.findViewById<ImageView>(R.id.img_ava)
        val textNow = view.findViewById<TextView>(R.id.text_chat_now_with)
        val textUseCoin: TextView = view.findViewById<TextView>(R.id.text_use_or_upgrade)
        val textDescription: TextView = view.findViewById<TextView>(R.id.text_use_coin)
        val layoutFreeCoin: FrameLayout = view.findViewById<FrameLayout>(R.id.layout_free_coin)
        val layoutPremium: FrameLayout = view.findViewById<FrameLayout>(R.id.layout_premium)
        val layoutUseCoin: FrameLayout = view.findViewById<FrameLayout>(R.id.layout_use_coin)
        val textCoin = view.findViewById<TextView>(R.id.text_coin)
        val layoutNativeAds: FrameLayout = view.findViewById<FrameLayout>(R.id.flAdsNative)
        val layoutWatchAds = view.findViewById<FrameLayout>(R.id.layout_watch_ads)
        val shimmerFrameLayout =
            layoutInflater.inflate(
                R.layout.layout_loading_ads_native_smail,
                null
            )
                .findViewById<ShimmerFrameLayout?>(R.id.shimmerContainerNative)
        // The watch-ads row is enabled and fully opaque only while AdLogger has a ready ad for
        // adPlacement; otherwise it is disabled and dimmed to 0.3.
        layoutWatchAds.isEnabled = AdLogger.getReadyAd(adPlacement) != null
        layoutWatchAds.alpha = if (AdLogger.getReadyAd(adPlacement) != null) 1.0f else 0.3f
        // Any exception from loading the native ad, including the one thrown by !! when the
        // shimmer container is missing, is printed, and the sheet still opens.
        try {
            ViewUtils.loadNativeAd(
                "YOUR_NATIVE_AD_UNIT_ID_MAIN",
                "YOUR_NATIVE_AD_UNIT_ID_BACK",
                d_2.T,
                d_2.S,
                layoutNativeAds,
                shimmerFrameLayout!!,
                requireActivity(),
                false
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without a current user, the coin count keeps its layout text.
        if (user != null) {
            textCoin.text = user.credits.toString()
        }
        Glide.with(requireContext()).load((item[7] as LargeImageItem).url).into(imgAva)

        var message =
            String.format(
                requireContext().resources.getString(
                    R.string.chat_now_with
                ),
                (item[0] as PreviewImageItem).name
            )
        textNow.text = message

        // Each of the three texts is formatted with the same inline image tag and a price of 80,
        // then rendered through Html.fromHtml where needed.
        var sourceMessage =
            String.format(
                requireContext().resources.getString(
                    R.string.use_coin_or_upgrade_to_premium
                ),
                "<img src='2131231279'/>",
                80.toString()
            )

        var textUseCoinString =
            String.format(
                requireContext().resources.getString(
                    R.string.use_coin
                ),
                "<img src='2131231279'/>",
                80.toString()
            )

        var noMoreCoinsString =
            String.format(
                requireContext().resources.getString(
                    R.string.no_more_coin_to_message
                ),
                "<img src='2131231279'/>",
                80.toString()
            )

        // checkIsTypeUser is called on the current user even when it is null. The result picks the
        // texts, and the same value is handed to the use-coin listener, so that listener acts on
        // the state at the time the sheet opened.
        val checkTypeUser = CurrentUserHolder.currentUser().checkIsTypeUser(CoinAction.DirectChat)
        when (checkTypeUser) {
            UserType.Premium -> {
                textDescription.text = getString(R.string.message_now)
                textUseCoin.text = Html.fromHtml(
                    sourceMessage, 0, HtmlImageGetter(this, 2), null
                )
            }

            // Free users and any unlisted type get the same two texts; only Premium and
            // NoMoreCoins differ.
            UserType.Free -> {
                textDescription.text = Html.fromHtml(
                    textUseCoinString, 0, HtmlImageGetter(this, 2), null
                )
                textUseCoin.text = Html.fromHtml(
                    sourceMessage, 0, HtmlImageGetter(this, 2), null
                )
            }

            UserType.NoMoreCoins -> {
                textDescription.text = getString(R.string.buy_more_coin)
                textUseCoin.text = Html.fromHtml(
                    noMoreCoinsString, 0, HtmlImageGetter(this, 2), null
                )
            }

            else -> {
                textDescription.text = Html.fromHtml(
                    textUseCoinString, 0, HtmlImageGetter(this, 2), null
                )
                textUseCoin.text = Html.fromHtml(
                    sourceMessage, 0, HtmlImageGetter(this, 2), null
                )
            }
        }

        // Free coin, premium and close all share DialogActionClickListener with the same dialog;
        // only the leading argument differs between them.
        ViewUtils.setOnSingleClickListener(
            layoutFreeCoin,
            DialogActionClickListener(0, dialog, this)
        )
        ViewUtils.setOnSingleClickListener(
            layoutPremium,
            DialogActionClickListener(1, dialog, this)
        )
        ViewUtils.setOnSingleClickListener(
            layoutUseCoin,
            ButtonClickListener(
                0,
                checkTypeUser,
                this,
                dialog,
                item
            )
        )
        ViewUtils.setOnSingleClickListener(
            layoutWatchAds,
            WatchAdsClickListener(this, dialog, item)
        )
        dialog.setCancelable(true)
        dialog.setContentView(view)
        // The show listener has to be set before dialog.show() below for it to fire on this
        // showing.
        dialog.setOnShowListener(
            BottomSheetShowListener(0, dialog, this)
        )
        imgClose.setOnClickListener(
            DialogActionClickListener(2, dialog, this)
        )
        dialog.show()
    }

    /**
     * Copied from screen?.isPinned, true by default. When false, like and dislike skip the card
     * animation and action 7 presses back.
     */
    var useCardStack: Boolean = true

    /**
     * Premium means isPremiumAccount equals 1; a missing user or field counts as 0, so the
     * callback gets false.
     */
    override fun checkPremium(callback: ActionCallback) {
        val checkTypeUser = CurrentUserHolder.currentUser()?.isPremiumAccount ?: 0
        callback(requireContext(), checkTypeUser == 1)
    }

    /**
     * In single-explore mode, a read-only screen ignores the tap and an editable photo presses
     * back instead. In every other case, the activity, the URL list and the index are passed to
     * d_2.a0.
     */
    override fun openPhotoViewer(
        index: Int,
        listUrl: List<String>,
        isEditable: Boolean
    ) {
        if (explore != null) {
            if (readOnly) {
                return
            }
            if (isEditable) {
                activity?.onBackPressed()
                return
            }
        }
        activity?.let {
            d_2.a0(it, listUrl, index)
        }
    }

    /**
     * Dragged swipes and the programmatic swipes from onSwipeAction both arrive here. Left
     * dislikes and Right likes, each gated by canSwipe with showPurchase true. Any other
     * direction, a null direction or a failed check returns early, so CurrentUserHolder.refresh
     * runs only after a like or dislike has been sent.
     */
    override fun onCardDirectionChosen(direction: CardItem?) {
        if (explore != null) {
            return
        }
        when (direction) {
            CardItem.Left -> {
                if (!canSwipe(ApiRepository.Unliked, true)) {
                    return
                }
                viewModel.dislike(ExploreEventHandler(this, 3))
            }

            CardItem.Right -> {
                if (!canSwipe(ApiRepository.Liked, true)) {
                    return
                }
                viewModel.like(LikeResultHandler(this, 1))
            }

            else -> {
                return
            }
        }
        CurrentUserHolder.refresh()
    }

    override fun onCardDragged(direction: CardItem?, ratio: Float) {

    }

    override fun onCardRewound(index: Int) {

    }

    /**
     * Uses viewLifecycleOwner, so it must be called only while the fragment has a view; Fragment
     * throws IllegalStateException otherwise.
     */
    override fun observeUpdates(callback: IndexCallback) {
        viewModel.currentIndexList
            .observe(
                viewLifecycleOwner,
                ObserverAdapter(13) { MultiActionLambda(callback, 19).invoke(it) }
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(
                R.layout.fragment_explore,
                container,
                false
            )
        // A missing card_stack_view raises a NullPointerException naming the resource. The cast of
        // the root below also requires fragment_explore's root to be a ConstraintLayout.
        val cardStackView =
            ViewFinder.findChildViewById(R.id.card_stack_view, view) as CardStackView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.card_stack_view)
                )
        binding =
            LargeImageBinding(
                3,
                cardStackView,
                view as ConstraintLayout
            )
        return binding.root
    }

    /**
     * Lazy, so requireContext() runs on first access, and the fragment must be attached by then.
     * The same instance is reused for every view this fragment creates.
     */
    val layoutManager: CardStackLayoutManager by lazy {
        CardStackLayoutManager(
            requireContext(),
            this
        )
    }

    /**
     * Created once per fragment and attached again to each new card stack view in onViewCreated.
     */
    val cardAdapter by lazy {
        CardAdapter(this)
    }


    /**
     * Only EVENT_REFRESH does anything: the view model gets the current user and a refresh with
     * its coordinates as strings, which are null when the user or a coordinate is missing.
     */
    @OnEvent
    fun onEventBus(dataEvent: EventDataBus) {
        when (dataEvent.event) {
            EventBus.EVENT_REFRESH -> {
                val user = CurrentUserHolder.currentUser()
                viewModel.currentUser = user
                viewModel.refresh(
                    true,
                    user?.lat?.toString(),
                    user?.lng?.toString()
                )
            }

            else -> {

            }
        }
    }

    /**
     * Lazy, so the gender is read once; a user with no gender gives "HOME-EXPLORE-null", and later
     * changes to the user do not change the placement.
     */
    val adPlacement by lazy {
        "HOME-EXPLORE-${CurrentUserHolder.currentUser()?.gender}"
    }

    override fun onResume() {
        super.onResume()
        // Loads an ad only when none is cached for this placement, so returning to the screen does
        // not start a second load.
        if (AdLogger.getCachedAd(adPlacement) == null) {
            AdLogger.loadAd(requireContext(), adPlacement)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The user is handed to the view model before any loading starts.
        viewModel.currentUser = CurrentUserHolder.currentUser()
        explore = screen?.explore
        // With no screen, the defaults are: not read-only, card stack on, ads not pending.
        readOnly = screen?.isSelected ?: false
        useCardStack = screen?.isPinned ?: true
        showAdsPending = screen?.isLoaded ?: false
        with(viewModel) {
            // cardStyle is assigned before reload() runs.
            cardStyle = ActionLambda(this@ExploreFragment, 4).buildTextStyle()
            reload()
        }
        with(viewModel) {
            requestLoadData(
                eventTracker
            )
        }
        // Receives explore, which may be null when no single profile was passed.
        viewModel.loadExplore(explore)
        with(viewModel) {
            // All four observers are tied to viewLifecycleOwner, so they stop when the view is
            // destroyed and are registered again for a new view.
            exploreList.observe(
                viewLifecycleOwner,
                ObserverAdapter(13, ExploreEventHandler(this@ExploreFragment, 4))
            )
            indexList.observe(
                viewLifecycleOwner,
                ObserverAdapter(13, ExploreEventHandler(this@ExploreFragment, 5))
            )
            errorList.observe(
                viewLifecycleOwner,
                ObserverAdapter(13, ExploreEventHandler(this@ExploreFragment, 6))
            )
            emptyStateLiveData.observe(
                viewLifecycleOwner,
                ObserverAdapter(13, ExploreEventHandler(this@ExploreFragment, 7))
            )
        }

        // Two cards are visible, swiping is horizontal only, and drag scrolling is allowed only
        // when no single explore is shown, so a single profile cannot be dragged away.
        layoutManager.apply {
            setStackFrom(1)
            setVisibleCount(2)
            setTranslationInterval(8f)
            setScaleInterval(0.97f)
            setSwipeThreshold(0.3f)
            setMaxDegree(60f)
            setDirections(CardItem.HORIZONTAL)
            setCanScrollHorizontal(
                this@ExploreFragment.explore == null
            )
            setCanScrollVertical(
                false
            )
            setSwipeableMethod(
                1
            )
            setOverlayInterpolator(
                LinearInterpolator()
            )
        }

        // Connects this view to the shared lazy layout manager and adapter. Change animations are
        // turned off as in the report list.
        val cardStackView = cardRef()
        cardStackView.layoutManager = layoutManager
        cardStackView.adapter = cardAdapter
        val animator = cardStackView.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
    }

    /**
     * Valid only while binding holds the current view; the cast throws if rootView is not a
     * CardStackView.
     */
    private fun cardRef(): CardStackView {
        return (binding.rootView as CardStackView)
    }

    /**
     * Built once, on first access. If there is no context or the host string is null, the result
     * is an empty list. Each entry is an unselected REASON row whose getData gives the key string
     * for that reason. Its text is read through getString on every access, so the fragment must be
     * attached when the adapter reads it.
     */
    val reportReasons by lazy {
        context?.resources?.getString(
            R.string.hullo_host
        )?.let { host ->
            listOf(
                object : Selectable {
                    override val itemType: Int
                        get() = ReportReasonAdapter.REASON

                    override val underlinked: Boolean
                        get() = false

                    override val isSelected: Boolean
                        get() = false

                    override val text: String
                        get() =
                            getString(
                                R.string.reason_contact_sharing
                            )

                    override fun getData(): Any {
                        return "contact_sharing"
                    }
                },
                object : Selectable {
                    override val itemType: Int
                        get() = ReportReasonAdapter.REASON

                    override val underlinked: Boolean
                        get() = false

                    override val isSelected: Boolean
                        get() = false

                    override val text: String
                        get() = getString(R.string.reason_spam)

                    override fun getData(): Any {
                        return "spam"
                    }
                },
                object : Selectable {
                    override val itemType: Int
                        get() = ReportReasonAdapter.REASON

                    override val underlinked: Boolean
                        get() = false

                    override val isSelected: Boolean
                        get() = false

                    override val text: String
                        get() = getString(R.string.reason_already_have_partner)

                    override fun getData(): Any {
                        return "already_have_partner"
                    }
                },
                object : Selectable {
                    override val itemType: Int
                        get() = ReportReasonAdapter.REASON

                    override val underlinked: Boolean
                        get() = false

                    override val isSelected: Boolean
                        get() = false

                    override val text: String
                        get() = getString(R.string.reason_fraud)

                    override fun getData(): Any {
                        return "fraud"
                    }
                },
                object : Selectable {
                    override val itemType: Int
                        get() = ReportReasonAdapter.REASON

                    override val underlinked: Boolean
                        get() = false

                    override val isSelected: Boolean
                        get() = false

                    override val text: String
                        get() = getString(R.string.reason_ugly_or_fake_photo)

                    override fun getData(): Any {
                        return "ugly_or_fake_photo"
                    }
                },
                object : Selectable {
                    override val itemType: Int
                        get() = ReportReasonAdapter.REASON

                    override val underlinked: Boolean
                        get() = false

                    override val isSelected: Boolean
                        get() = false

                    // The only reason whose label is formatted, with the host string captured when
                    // the list was first built.
                    override val text: String
                        get() {
                            return getString(
                                R.string.reason_use_a_different_app_than
                            ).format(host)
                        }

                    override fun getData(): Any {
                        return "use_a_different_app_than"
                    }
                },
                object : Selectable {
                    override val itemType: Int
                        get() = ReportReasonAdapter.REASON

                    override val underlinked: Boolean
                        get() = false

                    override val isSelected: Boolean
                        get() = false

                    override val text: String
                        get() = getString(R.string.reason_violence)

                    override fun getData(): Any {
                        return "violence"
                    }
                },
                object : Selectable {
                    override val itemType: Int
                        get() = ReportReasonAdapter.REASON

                    override val underlinked: Boolean
                        get() = false

                    override val isSelected: Boolean
                        get() = false

                    override val text: String
                        get() = getString(R.string.reason_i_just_do_not_like_it)

                    override fun getData(): Any {
                        return "i_just_do_not_like_it"
                    }
                }
            )
        } ?: listOf()
    }

    /**
     * -1 means no reason is chosen; it is set back to -1 each time the report sheet opens.
     */
    var selectedReason = -1

    /**
     * Set on the layout manager before a button-driven dislike, so swipe() moves the card left.
     */
    val leftSwipeAnimation by lazy {
        SwipeAnimation(CardItem.Left)
    }

    /**
     * The right-hand counterpart, used before a button-driven like.
     */
    private val rightSwipeAnimation by lazy {
        SwipeAnimation(CardItem.Right)
    }

    /**
     * The card stack lets go of the fragment's layout manager with its view, so a view made again
     * for the same fragment (the edit screen's Preview page after an edit) can take it.
     */
    override fun onDestroyView() {
        cardRef().layoutManager = null
        super.onDestroyView()
    }
}
