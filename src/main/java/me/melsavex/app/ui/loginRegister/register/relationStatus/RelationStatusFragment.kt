/*
 * Builds a screen that lists relationship statuses beside a native ad slot. onCreateView binds the
 * inflated layout into a ListWithAdsBinding. onViewCreated then loads the ads, switches to a
 * save-style layout when configs is set, rebuilds items from Catalog.relationStatuses and submits
 * them to the adapter. The preselected row comes from configs.relationship_status when configs is
 * present, otherwise from selectedStatus, so both must be assigned before the view is created to
 * have any effect. onStop asks the activity-scoped LoginViewModel to refresh only when the host is
 * not LoginControlActivity.
 */
package me.melsavex.app.ui.loginRegister.register.relationStatus

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseFragment
import base.submitItems
import com.bumptech.glide.d_2
import data.Catalog
import app.databinding.ListWithAdsBinding
import app.databinding.LoadingAdsBinding
import app.login.LoginViewModel
import me.melsavex.app.R
import me.melsavex.app.base.BaseRecyclerView
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.common.model.main.Configs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.relation.RelationStatusItem
import app.relationstatus.ListenerCallback
import app.relationstatus.RelationStatusAdapter
import app.relationstatus.RelationStatusClickListener
import me.melsavex.app.ui.main.MainActivity
import app.ui.helpers.ViewUtils
import views.ViewFinder as ViewLookup

/**
 * Lets the user pick a relationship status from Catalog.relationStatuses; Next
 * (RelationStatusClickListener) keeps it for the sign-up, or saves it for a signed-in user and
 * reports the saved user through onDone.
 */
class RelationStatusFragment : BaseFragment<Any>(), ListenerCallback {
    lateinit var binding: ListWithAdsBinding
    var configs: Configs? = null
    /**
     * Created on first access, which is in onViewCreated, with this fragment passed as its
     * ListenerCallback.
     */
    val adapter by lazy { RelationStatusAdapter(this) }
    /**
     * Backing list behind statuses; it is cleared and refilled on every onViewCreated, so
     * recreating the view does not duplicate rows.
     */
    private val items = arrayListOf<RelationStatusItem>()
    /**
     * Default key 0 with an empty name; when configs is null, the row whose key equals
     * relationStatus starts selected; when configs matches a key, this is replaced by that row.
     */
    var selectedStatus: RelationStatusItem = RelationStatusItem(0, "", true)

    /** The listed statuses, as the status rows' click reads them. */
    val statuses: List<RelationStatusItem> get() = items
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance.
     */
    val adController: LoginViewModel by activityViewModel()

    /**
     * Reads fromLogin as last set by onViewCreated; before that it is still the default true, so a
     * stop before any view creation triggers no refresh.
     */
    override fun onStop() {
        super.onStop()
        if (!fromLogin) {
            adController.refresh()
        }
    }

    /**
     * Gets the saved user after Next (see callback), or null from the avatar view when the host is
     * not LoginControlActivity; by default it does nothing.
     */
    var onDone: (Any?) -> Unit = {}

    var fromLogin: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_relation_satus, container, false)
        // Binds every required child view; the id of the first missing one is reported
        var missingId = R.id.backEditButton
        // Each step sets missingId before the next lookup, so whichever lookup returns null leaves
        // its own id for the exception; e.g. if btn_next is absent, the message names btn_next.
        val backEditButton = ViewLookup.findChildViewById(R.id.backEditButton, view) as ImageView?
        if (backEditButton != null) {
            missingId = R.id.btn_next
            val btnNext = ViewLookup.findChildViewById(R.id.btn_next, view) as AppCompatButton?
            if (btnNext != null) {
                missingId = R.id.flAdsNative
                val flAdsNative = ViewLookup.findChildViewById(R.id.flAdsNative, view) as FrameLayout?
                if (flAdsNative != null) {
                    missingId = R.id.iv_back
                    val ivBack = ViewLookup.findChildViewById(R.id.iv_back, view) as AppCompatImageView?
                    if (ivBack != null) {
                        missingId = R.id.navigationView
                        val navigationView = ViewLookup.findChildViewById(R.id.navigationView, view) as FrameLayout?
                        if (navigationView != null) {
                            missingId = R.id.rv_relation_status
                            val rvRelationStatus =
                                ViewLookup.findChildViewById(R.id.rv_relation_status, view) as BaseRecyclerView?
                            if (rvRelationStatus != null) {
                                missingId = R.id.shimmerNativeAds
                                val shimmerView = ViewLookup.findChildViewById(R.id.shimmerNativeAds, view)
                                if (shimmerView != null) {
                                    // The shimmer child is bound as its own LoadingAdsBinding and
                                    // nested into the outer binding.
                                    val shimmerNativeAds = LoadingAdsBinding.bind(shimmerView)
                                    missingId = R.id.tv_header
                                    val tvHeader = ViewLookup.findChildViewById(R.id.tv_header, view) as AppCompatTextView?
                                    if (tvHeader != null) {
                                        // The root cast requires the layout root to be a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException here.
                                        binding = ListWithAdsBinding(
                                            view as ConstraintLayout,
                                            backEditButton,
                                            btnNext,
                                            flAdsNative,
                                            ivBack,
                                            navigationView,
                                            rvRelationStatus,
                                            shimmerNativeAds,
                                            tvHeader,
                                            2
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the numeric id
        // into its package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bigNativeID: String = "ca-app-pub-0000000000000000/0000000000"
        val smallNativeID = "ca-app-pub-0000000000000000/0000000000"

        val frameLayout = binding.flAdsNative
        val shimmerViewContainer = binding.loadingAds.shimmerContainerNative

        ViewUtils.loadAds(
            bigNativeID,
            smallNativeID,
            d_2.x_3,
            d_2.w,
            frameLayout,
            shimmerViewContainer,
            requireActivity(),
            true
        )
        // With configs set, the screen becomes an edit form: right container shown, title hidden,
        // white background, widened Next button labelled save, avatar hidden, and imageView acting
        // as back.
        if (configs != null) {
            binding.rightContainer.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
            this.view?.setBackgroundColor(Color.WHITE)

            // Button width is three times (column width minus 48); e.g. a column width of 100
            // gives 52, so the width becomes 156.
            val w = getColumnWidth() - 48
            val layoutParams = binding.btnNext.layoutParams
            layoutParams.width = w * 3
            binding.btnNext.layoutParams = layoutParams
            binding.avatarView.visibility = View.GONE
            binding.imageView.setOnClickListener {
                // Goes through the activity's back dispatcher, so any registered back callbacks
                // run before the default back handling.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            binding.btnNext.setText(R.string.save)

            ViewUtils.animateButton(binding.btnNext)

        } else {
            fromLogin = false
        }

        // This host check alone decides the value onStop later reads, whatever the branch above
        // set.
        fromLogin = requireActivity() is LoginControlActivity

        binding.recyclerList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerList.adapter = adapter
        // The listener receives this fragment and the value 1.
        binding.btnNext.setOnClickListener(RelationStatusClickListener(this, 1))

        // Inside LoginControlActivity the activity's own onDone runs; elsewhere this fragment's
        // onDone callback gets null.
        binding.avatarView.setOnClickListener {
            if (requireActivity() is LoginControlActivity) {
                (requireActivity() as LoginControlActivity).onDone()
            } else {
                onDone(null)
            }
        }

        // Cleared first so a second onViewCreated call rebuilds the list instead of appending to
        // it.
        items.clear()
        Catalog.relationStatuses.forEach {
            // Catalog values are string resource ids, resolved here in the current locale.
            val name = getString(it.value)
            // Without configs, the selection follows selectedStatus's key; with the default key 0,
            // only a catalog entry keyed 0 would start selected.
            var isSelected = it.key == selectedStatus.relationStatus
            configs?.let { it1 ->
                isSelected = it1.relationship_status == it.key
                if (isSelected) selectedStatus = RelationStatusItem(it.key, name, isSelected)
            }
            items.add(RelationStatusItem(it.key, name, isSelected))
        }
        // The same items instance that statuses exposes is handed to the adapter.
        adapter.submitItems(items)
    }

    companion object {
        val X = 0
    }

    fun showLoading() = showDialog()

    fun hideLoading() = hideDialog()

    /**
     * Returns null when the host activity is not MainActivity or the fragment is detached.
     */
    fun mainActivity() = activity as? MainActivity

    /** What the Next click's result tells about the saved user: onDone. */
    val callback: (Any?) -> Unit get() = onDone
}
