package app.chat.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.databinding.ContentBinding
import app.call.ObserverAdapter
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver
import placeholder.EmptyStateHelper
import app.result.Success
import me.melsavex.app.R
import ui.base.BaseFragment

class ConversationFragment : BaseFragment<TabDestination>(), ItemClickCallback {

    companion object {
        private const val DEFAULT_INDEX = 0

        /** The Messages tab's page, with [screen] as its arguments. */
        fun newInstance(screen: TabDestination): ConversationFragment =
            BaseFragment.putScreen(ConversationFragment(), screen)
    }

    /**
     * The same id 17 is passed to the factory and the resolver, so both refer to one view model.
     */
    private val factory = ViewModelFactory(this, 17)
    val viewModel: ConversationViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelResolver<ConversationViewModel>(this, factory, 17))

    val matchedAdapter by lazy { ConversationLazyFactory(this, 0)() as ConversationAdapter }
    val adapter by lazy { ConversationLazyFactory(this, 3)() as ChatListAdapter }

    /** The main list's (vertical) layout manager, which the scroll to the top reads. */
    val getMatchedLayoutManager: Lazy<LinearLayoutManager> = lazy { ConversationLazyFactory(this, 2)() as LinearLayoutManager }
    private val matchedLayoutManager by getMatchedLayoutManager
    // The matched list runs horizontally above the main list.
    private val layoutManager by lazy { ConversationLazyFactory(this, 1)() as LinearLayoutManager }

    /** The main list's placeholder rows, shown as soon as it is built and hidden by the first rows. */
    val skeleton by lazy { ConversationLazyFactory(this, 4)() as skeleton.SkeletonScreen }

    lateinit var scrollListener: DismissListener
    lateinit var matchedScrollListener: DismissListener

    lateinit var binding : ContentBinding

    /**
     * This is registered as a field initializer, because activity result launchers must be
     * registered before the fragment reaches STARTED.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionResultCallback(this))

    /**
     * This makes collectors attach only on the first resume, so returning to the
     * screen does not add duplicate collectors.
     */
    private var firstResume = true

    /** Observers bind once per view, so a recreated view gets its own observers. */
    private var observersBound = false

    /**
     * This relies on onCreateView having assigned binding, because accessing it before then
     * throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observersBound = false

        // ── GÁN COMPONENT ĐÂY ──
        (binding.secondaryList as RecyclerView).apply {
            adapter = this@ConversationFragment.adapter

            layoutManager = this@ConversationFragment.layoutManager
            // Fixed size skips re-measuring the list when adapter contents change, which assumes
            // its size does not depend on item count.
            setHasFixedSize(true)
            // Index 0 marks the secondary list and index 1 the primary list, and each listener is
            // kept so it stays referenced after attaching.
            scrollListener = DismissListener(this@ConversationFragment, DEFAULT_INDEX)
            addOnScrollListener(scrollListener)
        }

        (binding.primaryList as RecyclerView).apply {
            adapter = this@ConversationFragment.matchedAdapter

            layoutManager = this@ConversationFragment.matchedLayoutManager

            // ✅ Gán Swipe to Delete
            val itemTouchHelper = ItemTouchHelper(SwipeToDeleteCallback(this@ConversationFragment))
            itemTouchHelper.attachToRecyclerView(this)

            setHasFixedSize(true)
            matchedScrollListener = DismissListener(this@ConversationFragment, 1)
            addOnScrollListener(matchedScrollListener)
        }
        skeleton

        (binding.searchView as me.melsavex.app.customview.SearchView).onTextChanged = ChatListHandler(this, 5)
        (binding.refreshLayout as androidx.swiperefreshlayout.widget.SwipeRefreshLayout).setOnRefreshListener(ActionResultCallback(this))
        // emptyStateHelper is lazy and reads binding, so it is first created here, after binding
        // exists.
        emptyStateHelper.show()
    }

    override fun onResume() {
        super.onResume()
        if (!observersBound) {
            observersBound = true
            viewModel.apply {
                selected.observe(viewLifecycleOwner, ObserverAdapter(12, ChatListHandler(this@ConversationFragment, 0)))
                filters.observe(viewLifecycleOwner, ObserverAdapter(12, ChatListHandler(this@ConversationFragment, 1)))
                conversations.observe(viewLifecycleOwner, ObserverAdapter(12, ChatListHandler(this@ConversationFragment, 2)))

                matchedHasMore.observe(viewLifecycleOwner, ObserverAdapter(12, ChatListHandler(this@ConversationFragment, 3)))
                unmatchedHasMore.observe(viewLifecycleOwner, ObserverAdapter(12, ChatListHandler(this@ConversationFragment, 4)))
            }
        }
        if (firstResume) {
            firstResume = false
            viewModel.apply {

                // Contact observation starts here only if hasMore is already set, otherwise the
                // contacts collector starts it.
                if (hasMore) viewModelScope.launch { observeConversations() }
                viewModelScope.launch {
                    // Search text is debounced by 500 ms, so typing triggers one search after a
                    // pause rather than one per keystroke.
                    uiState.debounce(500L).collect(ConversationCollector(viewModel, 0))
                }
            }
        }
        // This runs on every resume, not only the first, so the liked count and data refresh each
        // time the tab is shown.
        viewModel.viewModelScope.launch {
            val resultApi = viewModel.useCase.contactRepository.fetchWhoLikedCount(1)
            // Any non-Success result, or a null count, resets the total to 0.
            viewModel.totalWhoLiked = (resultApi as? Success<me.melsavex.common.model.main.WhoLikedData?>)?.value?.totalRecords ?: 0
            viewModel.refreshData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 1. Nạp layout root
        val rootView = inflater.inflate(R.layout.fragment_conversation, container, false)

        // 2. Ánh xạ thủ công bằng cách tìm View theo ID trong rootView
        val appBar = rootView.findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.appBar)
        val rcv = rootView.findViewById<me.melsavex.app.base.BaseRecyclerView>(R.id.rcv)
        val rcvMatched = rootView.findViewById<me.melsavex.app.base.BaseRecyclerView>(R.id.rcv_matched)
        val searchView = rootView.findViewById<me.melsavex.app.customview.SearchView>(R.id.search_view)
        val srl = rootView.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.srl)
        val tvSectionMatched = rootView.findViewById<android.widget.TextView>(R.id.tv_section_matched)

        // The layout root is assumed to be a LinearLayout, and any other type throws
        // ClassCastException.
        val llRoot = rootView as android.widget.LinearLayout

        // 3. Kiểm tra null và khởi tạo ViewBinding
        if (appBar != null && rcv != null && rcvMatched != null && searchView != null &&
            srl != null && tvSectionMatched != null) {

            binding = app.databinding.ContentBinding(
                llRoot, appBar, rcv, rcvMatched,
                searchView, srl, tvSectionMatched
            )
            return binding.root
        } else {
            // Reports the first missing view in the same order as the null check, and uses
            // tv_section_matched when none of the earlier ones match.
            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(
                when {
                    appBar == null -> R.id.appBar
                    rcv == null -> R.id.rcv
                    rcvMatched == null -> R.id.rcv_matched
                    searchView == null -> R.id.search_view
                    srl == null -> R.id.srl
                    else -> R.id.tv_section_matched
                }
            )}")
        }
    }


    val emptyStateHelper by lazy {
        EmptyStateHelper(binding.secondaryList, adapter)
    }

    /**
     * This does nothing when the fragment is detached (activity is null).
     */
    fun openChat(uid: String, name: String, avatar: String, groupId: String) {
        activity?.let { ac ->
            activityResultLauncher
                .launch(UtilityKotlin.createIntent(ac, uid, name, avatar, groupId, null))
            // Slides the chat screen in from the right with no exit animation for this screen.
            ac.overridePendingTransition(R.anim.slide_in_right, 0)
        }
    }

    // --- Members the list's handlers and callbacks reach ---

    @JvmName("requireViewModel")
    fun getViewModel(): ConversationViewModel = viewModel

    @JvmName("requireMatchedAdapter")
    fun getMatchedAdapter(): ConversationAdapter = matchedAdapter

    val getEmptyStateHelper: Lazy<EmptyStateHelper> get() = lazyOf(emptyStateHelper)

    /** Run after each submit of the main list: back to the top (ScrollToTopTask) if it was there. */
    var scrollToTop: (() -> Unit)? = { viewLifecycleOwner.lifecycleScope.launch { app.chat.list.scrollToTop(this@ConversationFragment) } }

    /** The unread total goes to the Messages tab's badge, which MainActivity shows. */
    fun updateBadgeCount(count: Int) {
        (activity as? me.melsavex.app.ui.main.MainActivity)?.viewModel?.unreadCount?.value = count
    }

    /** A row of either list was clicked: a conversation opens its chat, the who-liked header its list. */
    override fun invoke(item: Any?) {
        when (item) {
            is conversation.ConversationItem -> openChat(item.uid, item.name, item.avatar, item.groupId)
            is conversation.ConversationRowItem -> openChat(item.uid, item.name, item.avatar, item.groupId)
            is conversation.DateHeaderItem -> activity?.let {
                // The list page shows the who-liked list (NearbyScreen selected) under the feature's title.
                val intent = android.content.Intent(it, me.melsavex.app.ui.wholiked.WhoLikedActivity::class.java)
                app.intents.putScreenExtra(intent, app.nearby.NearbyScreen(getString(me.melsavex.app.R.string.feature_liked_you_title), true))
                startActivity(intent)
            }
        }
    }
}
