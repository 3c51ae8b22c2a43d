/*
 * Lists the passions from HobbyCatalog as selectable rows in a RecyclerView above a native ad
 * slot, used both as a registration step and, when configs are set, as an editor for saved
 * passions. onCreateView packs the required child views into ListWithAdsBinding. onViewCreated
 * loads the ad, switches to edit mode if configs exist, and wires the buttons to
 * HobbyActionClickListener by integer code. It then rebuilds items and selectedIds from the
 * catalog and submits items to the adapter. onStop refreshes the LoginViewModel when the host is
 * not LoginControlActivity.
 */
package me.melsavex.app.ui.loginRegister.register.obleNia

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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.KoinModuleLambda
import com.facebook.shimmer.ShimmerFrameLayout
import ui.base.BaseFragment
import ui.base.ScreenListAdapter
import me.melsavex.app.R
import me.melsavex.app.base.BaseRecyclerView
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User
import app.login.LoginViewModel
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver
import app.ui.helpers.ViewUtils
import td.HobbyCatalog
import app.oblenia.HobbyActionClickListener
import app.oblenia.HobbyAdapter
import app.oblenia.ItemActionCallback
import app.flow.FactoryLambda
import app.hobby.HobbyItem
import app.databinding.ListWithAdsBinding
import app.databinding.LoadingAdsBinding
import views.ViewFinder

class ObleNiaFragment : BaseFragment<Any>(), ItemActionCallback {
    private lateinit var binding: ListWithAdsBinding
    /**
     * Must be assigned before onViewCreated runs; when non-null, the screen switches to edit mode
     * and preselects these passions.
     */
    var configs: Configs? = null
    val adapter = lazy(FactoryLambda(this, 17))
    /**
     * Used as a set, with each selected hobby id mapped to itself; onViewCreated fills it for
     * preselected hobbies.
     */
    val selectedIds = HashMap<Int, Int>()
    val items = ArrayList<HobbyItem>()
    /** The listed passions, as the passion rows' click reads them. */
    val hobbies: List<HobbyItem> get() = items
    /**
     * Lazy with no synchronisation; presenter casts the resolved value on each access.
     */
    private val presenterLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelResolver<LoginViewModel>(this, ViewModelFactory(this, 5), 5))
    val presenter: LoginViewModel get() = presenterLazy.value as LoginViewModel
    /**
     * The default handler, kept until a caller assigns its own.
     */
    var onItemSelected: Function1<User, Unit> = KoinModuleLambda.INSTANCE
    var isLoginFlow = true

    fun getBinding(): ListWithAdsBinding {
        return this.binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_hobby_selection, container, false)
        // i tracks the ID being looked up, so the exception below names the first missing view;
        // for example, a layout without rv_hobby reports rv_hobby.
        var i = R.id.backEditButton
        val backEditButton = ViewFinder.findChildViewById(i, view) as ImageView?
        if (backEditButton != null) {
            i = R.id.btn_next
            val btnNext = ViewFinder.findChildViewById(i, view) as AppCompatButton?
            if (btnNext != null) {
                i = R.id.flAdsNative
                val flAdsNative = ViewFinder.findChildViewById(i, view) as FrameLayout?
                if (flAdsNative != null) {
                    i = R.id.iv_back
                    val ivBack = ViewFinder.findChildViewById(i, view) as AppCompatImageView?
                    if (ivBack != null) {
                        i = R.id.navigationView
                        val navigationView = ViewFinder.findChildViewById(i, view) as FrameLayout?
                        if (navigationView != null) {
                            i = R.id.rv_hobby
                            val rvHobby = ViewFinder.findChildViewById(i, view) as BaseRecyclerView?
                            if (rvHobby != null) {
                                i = R.id.shimmerNativeAds
                                val shimmerNativeAds = ViewFinder.findChildViewById(i, view)
                                if (shimmerNativeAds != null) {
                                    // The included shimmer layout gets its own LoadingAdsBinding.
                                    val shimmerNativeAds2 = LoadingAdsBinding.bind(shimmerNativeAds)
                                    i = R.id.tv_header
                                    val tvHeader = ViewFinder.findChildViewById(i, view) as AppCompatTextView?
                                    if (tvHeader != null) {
                                        this.binding = ListWithAdsBinding(view as ConstraintLayout, backEditButton, btnNext, flAdsNative, ivBack, navigationView, rvHobby, shimmerNativeAds2, tvHeader, 0)
                                        val asConstraintLayout = getBinding().asConstraintLayout()
                                        return asConstraintLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the eight required views is missing.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i))
    }

    override fun onStop() {
        super.onStop()
        // Refreshes the view model each time the screen stops, except inside the login activity.
        if (!this.isLoginFlow) {
            presenter.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()
        val hobbyTopAds = com.bumptech.glide.d_2.z
        val hobbyBottomAds = com.bumptech.glide.d_2.y
        val flAdsNative = getBinding().flAdsNative
        val shimmerViewContainer: ShimmerFrameLayout = getBinding().shimmerNativeAds.shimmerViewContainer
        val requireActivity: FragmentActivity = requireActivity()
        ViewUtils.loadNativeAd("ca-app-pub-0000000000000000/1000000002", "ca-app-pub-0000000000000000/1000000002", hobbyTopAds, hobbyBottomAds, flAdsNative, shimmerViewContainer, requireActivity, true)
        if (this.configs != null) {
            // Opened for editing existing configs: show the back bar and a save button
            binding.navigationView.setVisibility(0)
            binding.tvHeader.setVisibility(8)
            val currentView = getView()
            if (currentView != null) {
                // -1 is opaque white, applied only in edit mode.
                currentView.setBackgroundColor(-1)
            }
            val layoutParams = binding.btnNext.getLayoutParams()
            // With getColumnWidth() of 100 the button becomes (100 - 48) * 3 = 156 pixels wide.
            layoutParams.width = (getColumnWidth() - 48) * 3
            binding.btnNext.setLayoutParams(layoutParams)
            binding.ivBack.setVisibility(8)
            binding.backEditButton.setOnClickListener(HobbyActionClickListener(this, 0))
            binding.btnNext.setText(R.string.save)
        } else {
            this.isLoginFlow = false
        }
        // Replaces whatever the branch above set: the flag is true exactly when the host is
        // LoginControlActivity.
        this.isLoginFlow = requireActivity() is LoginControlActivity
        val rvHobby = binding.rvHobby
        // A new vertical LinearLayoutManager and the lazily built adapter are attached each time
        // the view is created.
        rvHobby.setLayoutManager(LinearLayoutManager(requireContext()))
        rvHobby.setAdapter(adapter.value as HobbyAdapter)
        val btnNext = binding.btnNext
        ViewUtils.setupButton(btnNext)
        // Codes 0, 1 and 2 tell HobbyActionClickListener whether it is the edit back arrow, next
        // or the plain back arrow.
        btnNext.setOnClickListener(HobbyActionClickListener(this, 1))
        binding.ivBack.setOnClickListener(HobbyActionClickListener(this, 2))
        // Cleared first so a recreated view does not add the catalog a second time.
        this.items.clear()
        // Each catalog entry maps an id to a pair of icon name and label string resource; rows
        // follow the map's iteration order.
        for (entry in (HobbyCatalog.hobbyMap.value as Map<*, *>).entries) {
            val pair = entry.value as Pair<*, *>
            val icon = pair.first as String
            val label = getString((pair.second as Number).toInt())
            val configs = this.configs
            val selected: Boolean
            if (configs != null) {
                // A hobby is preselected when its id is already among the saved passions
                selected = (configs.passions as Iterable<*>).any { (it as Number).toInt() == (entry.key as Number).toInt() }
                if (selected) {
                    // Example: with passions [3, 7], the entry with key 7 becomes a selected row
                    // and selectedIds gets 7 -> 7, while key 4 stays unselected.
                    val key = (entry.key as Number).toInt()
                    selectedIds.put(key, key)
                }
            } else {
                selected = false
            }
            // Each row holds the id, the resolved label, the icon name and whether it starts
            // selected.
            items.add(HobbyItem((entry.key as Number).toInt(), label, icon, selected))
        }
        // The full list is submitted once, after every entry has been added.
        ScreenListAdapter.submitItems(adapter.value as HobbyAdapter, this.items)
    }

    companion object {
        val DEFAULT_HOBBY_TYPE: Int = 0
    }
}
