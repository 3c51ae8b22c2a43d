/*
 * Hosts a swipeable card stack fed by the view model and answers the card callbacks it is
 * registered for. onCreate binds the inflated views, then, only when a non-empty id is stored in
 * private preferences, asks the view model for explores, observes its live list and attaches a
 * configured stack layout manager and adapter. The stored id is cleared afterwards either way.
 * Most card callbacks only call NoOpHelper.trace, sending a message goes through the view model's
 * current explore, and a photo click closes the screen.
 */
package me.melsavex.app.ui.match

import actions.ActionCallback
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import cardstack.CardItem
import app.databinding.AdsRowBinding
import debug.NoOpHelper
import app.explore.CardMatchCallback
import app.feed.AdLayoutUpdater
import app.flow.MultiActionLambda
import app.flow.SwitchLambda
import match.CardAdapter
import match.MatchFactory
import match.MatchViewModel
import me.melsavex.app.R
import me.melsavex.customlibs.cardstackview.CardStackLayoutManager
import me.melsavex.customlibs.cardstackview.CardStackView
import app.call.ObserverAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.DpUtils
import views.ViewFinder
import java.util.Objects

class MatchActivity :
    AppCompatActivity(),
    CardMatchCallback {
    companion object {
        const val ZERO = 0
    }

    private val viewModel: MatchViewModel by viewModel()
    lateinit var binding: AdsRowBinding
    /**
     * Built on first access, which only happens in onCreate when the stored id is non-empty; the
     * cast throws ClassCastException if the factory returns another type, and the layout manager
     * below follows the same rule.
     */
    val adapter: CardAdapter by lazy { MatchFactory(this, 0).invoke() as CardAdapter }
    private val layoutManager: CardStackLayoutManager by lazy { MatchFactory(this, 1).invoke() as CardStackLayoutManager }
    private lateinit var sharedPreferences: SharedPreferences



    /**
     * Does nothing when the view model holds no current explore; otherwise fetches that explore
     * again by its uid, handing this activity, the explore and the message to SwitchLambda.
     */
    override fun onSendMessage(message: String) {
        viewModel.explore?.let {
            viewModel.fetchExploreById(it.uid, SwitchLambda(this, it, message, 5))
        }
    }

    override fun onCardAppeared(position: Int) { NoOpHelper.trace() }
    override fun onOptionSelected(callback: SwitchLambda) {
    }
    override fun onAction(callback: ActionCallback) {
    }
    override fun onCardSwiped(card: CardItem?) {
        Objects.toString(card)
        NoOpHelper.trace()
    }
    override fun onCardDragging(card: CardItem, ratio: Float) {
        card.toString()
        NoOpHelper.trace()
    }
    override fun onCardCanceled() { NoOpHelper.trace() }
    override fun onCardRewound() { NoOpHelper.trace() }
    override fun onCardClicked(position: Int) { NoOpHelper.trace() }
    override fun onItemsChanged(item: List<Any>) { NoOpHelper.trace() }
    override fun onCardDisappeared(position: Int) { NoOpHelper.trace() }
    override fun onProfileClicked(uid: String) {
    }
    /**
     * Any photo click closes this screen, whatever the position, list or flag.
     */
    override fun onPhotoClicked(position: Int, listUrl: List<Any>, isUser: Boolean) {
        finish()
    }
    override fun onAdLayout(callback: AdLayoutUpdater) {
    }
    /**
     * Reports a 0 dp offset converted by DpUtils to pixels, with 0 as the second value.
     */
    override fun onMeasureOffset(callback: (Float, Int) -> Unit) {
        callback.invoke(DpUtils.dpToPx(this, 0f).toFloat(), 0)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_match, null, false)
        // missingId always names the lookup in progress, so a failed lookup leaves through
        // return@run to the throw below with the right resource name.
        var missingId = R.id.card_stack_view
        run {
            val cardStackView = ViewFinder.findChildViewById(R.id.card_stack_view, view) as CardStackView? ?: return@run
            missingId = R.id.progress
            val progress = ViewFinder.findChildViewById(R.id.progress, view) as ProgressBar? ?: return@run
            // The root must be a ConstraintLayout or this cast throws.
            binding = AdsRowBinding(view as ConstraintLayout, cardStackView, progress, 1)
            setContentView(binding.root)
            sharedPreferences = getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
            val changedValue = sharedPreferences.getString("firebase_id", "")!!
            // An empty stored id skips the fetch, the observer and the stack setup, leaving the
            // stack view without adapter or layout manager.
            if(changedValue.isNotEmpty()){
                viewModel.fetchExplores(changedValue)
                // With this activity as owner, the observer follows its lifecycle, so updates
                // arrive only while it is started.
                viewModel.explores.observe(this, ObserverAdapter(22, MultiActionLambda(this, 22)))
                // Card stack configuration
                layoutManager.setStackFrom(1)
                layoutManager.setVisibleCount(2)
                layoutManager.setTranslationInterval(8.0f)
                layoutManager.setScaleInterval(0.97f)
                layoutManager.setSwipeThreshold(0.3f)
                layoutManager.setMaxDegree(60.0f)
                layoutManager.setDirections(app.cardstack.model.Direction.HORIZONTAL)
                layoutManager.setCanScrollHorizontal(false)
                layoutManager.setCanScrollVertical(false)
                layoutManager.setSwipeableMethod(1)
                layoutManager.setOverlayInterpolator(LinearInterpolator())
                (binding.firstView as CardStackView).layoutManager = layoutManager
                (binding.firstView as CardStackView).adapter = adapter
            }

            // Clears the stored id once read, so a later onCreate finds it empty unless it is
            // saved again.
            sharedPreferences.edit { putString("firebase_id","") }
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
