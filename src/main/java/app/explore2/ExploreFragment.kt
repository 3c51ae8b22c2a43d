/*
 * Shows Explore entries in a two-column grid, filled from the list LiveData of Explore2ViewModel
 * and paged by a scroll listener. The first page loads when the view is created, and again on a
 * profile-view-top bus event or when a launched activity returns. Tapping an entry opens a detail
 * screen through mainActivity or the attached ExploreDetailHost. That screen gets a callback which
 * removes the entry from the list. binding and loadMoreListener are set only once the view is
 * created, so loadFirstPage and the bus handler must not run before that.
 */
package app.explore2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import callbacks.ClickAction
import app.args.withScreen
import app.call.ObserverAdapter
import app.common.SharedLambda
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ResultContract
import app.databinding.FragmentTabEnsureBinding
import org.greenrobot.eventbus.Subscribe
import app.events2.EventType as BusEvent
import app.events2.EventDataBus
import app.explore.ExploreArgs
import app.explore.ExploreDetailFragment
import app.explore.ExploreStageLambda
import app.exploregrid.ExploreAdapter
import app.exploregrid.ExploreClickListener
import app.util.gone
import app.util.visible
import app.flow.MultiActionLambda
import app.host.ExploreDetailHost
import app.nearby.NearbyScreen
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver
import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.common.model.main.Explore
import ui.base.BaseFragment
import app.chat.ChatTaskRunner
import ui.base.EndlessScrollListener

class ExploreFragment :
    BaseFragment<NearbyScreen>(),
    ExploreClickListener {
    companion object {
        const val INITIAL_TAB = 0
    }

    /**
     * Built lazily from ExploreStageLambda.Stage11(), and the cast throws ClassCastException if
     * that returns any other type.
     */
    val adapter: ExploreAdapter by lazy { ExploreStageLambda.Stage11() as ExploreAdapter }
    /**
     * NONE means no locking, so the first access must stay on the main thread.
     */
    private val viewModel: Explore2ViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelResolver(this, ViewModelFactory(this, 21), 21),
    )
    lateinit var binding: FragmentTabEnsureBinding
    /**
     * Stays null when the host does not implement ExploreDetailHost; the fallback open in
     * onExploreSelected then does nothing.
     */
    private var activityListener: ExploreDetailHost? = null
    private var selectedExplore: Explore? = null
    lateinit var loadMoreListener: EndlessScrollListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ExploreDetailHost) {
            activityListener = context
        }
    }

    /**
     * Only ON_PROFILE_VIEW_TOP reloads the first page, and every other event is ignored.
     */
    @Subscribe
    fun onEventBus(dataEvent: EventDataBus) {
        when (dataEvent.event) {
            BusEvent.ON_PROFILE_VIEW_TOP -> {
                loadFirstPage()
            }

            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_tab_ensure, container, false)
        binding = FragmentTabEnsureBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.loadingView.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter.listener = this
        binding.loadingView.adapter = adapter
        // Kept in a field so the pager getter can hand the same listener to other code.
        loadMoreListener = ChatTaskRunner(this)
        binding.loadingView.addOnScrollListener(loadMoreListener)
        // A missing screen counts as not selected.
        viewModel.loadFirstPage(screen?.selected ?: false) { ExploreStageLambda.Stage10() }
        viewModel.eventData.observe(
            viewLifecycleOwner,
            ObserverAdapter(16) { MultiActionLambda(this, 21).invoke(it) },
        )
        viewModel.exploreList().observe(viewLifecycleOwner, ObserverAdapter(16, ClickAction(26, this, binding)))
        binding.common.setOnRefreshListener(SharedLambda(18, this, binding))
    }

    fun loadFirstPage() {
        // Hides the grid and shows dividerView while loading; ExploreLoadingAction with kind 1
        // reverses this when the load finishes.
        binding.loadingView.gone()
        binding.dividerView.visible()

        viewModel.loadFirstPage(
            screen?.selected ?: false,
            ExploreLoadingAction(this, 1),
        )
    }

    /**
     * Registered in a property initializer, so registration happens at construction, before the
     * fragment is created, as the API requires. Any result, whatever its code, reloads the first
     * page.
     */
    private val chooseFrom =
        registerForActivityResult(ResultContract()) {
            loadFirstPage()
        }

    override fun onExploreSelected(data: Explore) {
        // When the screen is selected and the adapter disallows opening, d_2.f0 runs with the
        // activity and no detail screen opens.
        if (screen?.selected == true && !adapter.allowOpen) {
            activity?.let { d_2.f0(it) }
            return
        }
        if (mainActivity != null) {
            selectedExplore = data
            mainActivity?.let {
                val exploreFragment = ExploreDetailFragment()
                exploreFragment.withScreen(
                    ExploreArgs(
                        tabName = getString(R.string.tab_explore),
                        explore = data,
                    ),
                )
                // Kind 0 and kind 1 both remove this entry from the grid when the detail screen
                // fires the callback.
                exploreFragment.onFirstCardCallback = ExploreSelectAction(this, data, 0)
                it.showFragment(exploreFragment)
            }
        } else {
            activityListener?.openExploreDetail(data, ExploreSelectAction(this, data, 1))
        }
    }

    fun removeExplore(explore: Explore) {
        // A null list is left unchanged.
        if (viewModel.exploreList().value != null) {
            // Drops every entry sharing the uid, so [a(uid 1), b(uid 2), c(uid 1)] minus uid 1
            // becomes [b]. Setting value pushes the new list to the observers.
            viewModel.exploreList().value = viewModel.exploreList().value!!.filterNot { it.uid == explore.uid }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The list's load-more listener, once the view is made (the who-liked paging stops through it). */
    @JvmName("exploreViewModel")
    fun getViewModel(): Explore2ViewModel = viewModel

    /**
     * Returns null until onViewCreated assigns loadMoreListener.
     */
    val pager: EndlessScrollListener? get() = if (::loadMoreListener.isInitialized) loadMoreListener else null

    /** The list's state holder while the fragment is added (its [Explore2ViewModel.loaded]). */
    fun currentState(): Explore2ViewModel? = if (isAdded) viewModel else null

    /** The grid's adapter. */
    fun listAdapter(): ExploreAdapter = adapter
}
