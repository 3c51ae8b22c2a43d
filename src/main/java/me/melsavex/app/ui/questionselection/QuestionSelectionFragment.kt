/*
 * Inflates the question-selection screen, checks each required child view in a fixed order and
 * wraps them in a ContentBinding, then opens the "hullo_share" preferences. Once the view exists,
 * it asks the view model for questions in the stored app language, keeps the question it gets back
 * and runs QuestionSelectionLambda with code 2. The companion picks native-ad parameters from the
 * view model's current index and passes them, with the ad frame and shimmer container from the
 * binding, to the imported ad loader. onCreateView must finish first, because onViewCreated and
 * the ad loader both read the lateinit fields it assigns.
 */
package me.melsavex.app.ui.questionselection

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.answer.AnswerItem
import ui.base.BaseFragment
import com.bumptech.glide.d_2
import app.databinding.ContentBinding
import app.databinding.LoadingAdsBinding
import utils.loadNativeAds as loadNativeAd
import me.melsavex.app.R
import me.melsavex.common.model.Question
import org.koin.androidx.viewmodel.ext.android.viewModel
import questionselection.AnswerAdapter as ListAdapter
import questionselection.QuestionSelectionLambda
import questionselection.ListCallback
import questionselection.Quadruple
import questionselection.QuestionSelectionViewModel
import views.ViewFinder

class QuestionSelectionFragment : BaseFragment<Any>(), ListCallback {
    /**
     * Backing storage for openedFromProfile, which delegates to this property, so writing either
     * one changes both.
     */
    var initialized: Boolean = false
    var question: Question? = null
    val viewModel: QuestionSelectionViewModel by viewModel()
    /**
     * Nullable backing field for itemSelected; reading itemSelected while this is still null
     * throws from the !! operator.
     */
    var helper: AnswerItem? = null

    /** The answer picked for the current question (set by the answer rows' click). */
    var itemSelected: AnswerItem
        get() = helper!!
        set(value) { helper = value }

    /**
     * Forwards this fragment to the companion method, which decides which ad unit to load.
     */
    fun loadNativeAd() = Companion.loadNativeAd(this)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_question_selection, container, false)
        // Holds the ID of the view being looked up, so the exception at the end names the first
        // missing view; for example, with btn_next found but flAdsNative absent, the message names
        // flAdsNative.
        var missingId = R.id.btn_next
        val btnNext = ViewFinder.findChildViewById(R.id.btn_next, view) as AppCompatButton?
        if (btnNext != null) {
            missingId = R.id.flAdsNative
            val flAdsNative = ViewFinder.findChildViewById(R.id.flAdsNative, view) as FrameLayout?
            if (flAdsNative != null) {
                missingId = R.id.iv_back
                val ivBack = ViewFinder.findChildViewById(R.id.iv_back, view) as AppCompatImageView?
                if (ivBack != null) {
                    missingId = R.id.rv_answer
                    val rvAnswer = ViewFinder.findChildViewById(R.id.rv_answer, view) as RecyclerView?
                    if (rvAnswer != null) {
                        missingId = R.id.shimmerNativeAds
                        val shimmerNativeAds = ViewFinder.findChildViewById(R.id.shimmerNativeAds, view)
                        if (shimmerNativeAds != null) {
                            // The shimmer view gets its own LoadingAdsBinding, which the ad loader
                            // later reaches through the binding's llContent field.
                            val shimmerBinding = LoadingAdsBinding.bind(shimmerNativeAds)
                            missingId = R.id.tv_question
                            val tvQuestion = ViewFinder.findChildViewById(R.id.tv_question, view) as AppCompatTextView?
                            if (tvQuestion != null) {
                                // Assigned only when all six lookups succeed; any missing view
                                // skips this and ends at the throw below.
                                binding = ContentBinding(
                                    view as ConstraintLayout, btnNext, flAdsNative, ivBack, rvAnswer,
                                    shimmerBinding, tvQuestion
                                )
                                sharedPreferences = requireContext().getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    lateinit var binding: ContentBinding
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Creates the adapter on first access, passing this fragment as its ListCallback; adapter
     * delegates to this Lazy.
     */
    val lazyValue = lazy {
        ListAdapter(this)
    }
    val adapter by lazyValue

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The language defaults to "en"; the elvis also covers a null from getString's nullable
        // return type.
        viewModel.loadQuestions(
            sharedPreferences.getString("LANGUAGE_APP", "en") ?: "en"
        ) {
            question = it
            QuestionSelectionLambda(this, 2).invoke()
        }
    }

    companion object {
        @JvmStatic
        fun loadNativeAd(fragment: QuestionSelectionFragment) {
            // Any exception, such as reading binding before onCreateView has set it or a failed
            // cast, is caught and printed, so a failed ad load does not propagate.
            try {
                // Ad unit and layout flags for the native ad of the current question
                val (adUnitId, rvAdsUnitId, admobLargeBoolean, applovinLargeBoolean) = when(fragment.viewModel.currentIndex) {
                    // Indexes 0 to 4 each get their own ad unit and d_2 flags; any other index
                    // takes the else branch with empty IDs and both flags false.
                    0 -> { Quadruple("ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000001", d_2.B, d_2.A) }
                    1 -> { Quadruple("ca-app-pub-0000000000000000/0000000002", "ca-app-pub-0000000000000000/0000000002", d_2.D, d_2.C) }
                    2 -> { Quadruple("ca-app-pub-0000000000000000/0000000003", "ca-app-pub-0000000000000000/0000000003", d_2.F, d_2.E) }
                    3 -> { Quadruple("ca-app-pub-0000000000000000/0000000004", "ca-app-pub-0000000000000000/0000000004", d_2.H, d_2.G) }
                    4 -> { Quadruple("ca-app-pub-0000000000000000/0000000005", "ca-app-pub-0000000000000000/0000000005", d_2.J, d_2.I) }
                    else -> { Quadruple("", "", false, false) }
                }
                // With eight arguments this resolves to the imported top-level loader aliased as
                // loadNativeAd, not to this one-argument companion method.
                loadNativeAd(
                    adUnitId, rvAdsUnitId, admobLargeBoolean, applovinLargeBoolean,
                    fragment.binding.flAdsNative as FrameLayout,
                    (fragment.binding.llContent as LoadingAdsBinding).shimmerContainerNative,
                    fragment.requireActivity(),
                    true
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Set when the profile's setup steps open this screen: the same flag as [initialized], which
     * makes the last answer close the screen instead of going on to the bio step.
     */
    var openedFromProfile: Boolean by this::initialized
}
