/*
 * Hosts the nearby screen: a header showing the current mood, above a tab bar and a non-swipeable
 * pager with a nearby-users page and an explore page. onCreateView looks up each required child
 * and builds the binding by hand. onResume builds the pager once, and onViewCreated wires
 * observers that keep the header in step with the activity's mood list and the user's saved mood.
 * selectMood is the shared path: the observed mood list, a returned user and the user's configs
 * all end there. It posts the updated list back to the activity's source, which fires the mood
 * observer again.
 */
package app.nearby

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.databinding.FragmentNearbyBinding
import app.explore2.ExploreFragment
import app.sticker.StickerPackPagerAdapter
import com.google.android.material.tabs.TabLayout
import listeners.ClearClickListener
import me.melsavex.app.R
import navigation.BindingObserverLambda
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.material.tabs.TabLayoutMediator as TabPagerMediator
import tasks.DelayedRunnable
import ui.base.BaseFragment
import views.ViewFinder as ViewLookup

class NearbyFragment : BaseFragment<NearbyScreen>() {
    private lateinit var binding: FragmentNearbyBinding
    private var expanded = false
    private var isSetAdapted = false
    /**
     * It is internal so that MoodListLambda can start mood updates on it.
     */
    internal val viewModel: MoodViewModel by viewModel()
    private var pagerAdapterFragment: StickerPackPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_nearby, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.img_mood
        val moodIcon = ViewLookup.findChildViewById(R.id.img_mood, view) as ImageView?
        if (moodIcon != null) {
            id = R.id.layout_mood
            val moodLayout = ViewLookup.findChildViewById(R.id.layout_mood, view) as LinearLayout?
            if (moodLayout != null) {
                id = R.id.tab_bar_nearby
                val tabBar = ViewLookup.findChildViewById(R.id.tab_bar_nearby, view) as TabLayout?
                if (tabBar != null) {
                    id = R.id.tv_mood
                    val moodText = ViewLookup.findChildViewById(R.id.tv_mood, view) as TextView?
                    if (moodText != null) {
                        id = R.id.tv_mood_name
                        val moodNameText = ViewLookup.findChildViewById(R.id.tv_mood_name, view) as TextView?
                        if (moodNameText != null) {
                            id = R.id.vp_nearby
                            val pager = ViewLookup.findChildViewById(R.id.vp_nearby, view) as ViewPager2?
                            if (pager != null) {
                                binding = FragmentNearbyBinding(
                                    view as ConstraintLayout, moodIcon, moodLayout, tabBar,
                                    moodText, moodNameText, pager
                                )
                                return binding.asConstraintLayout()
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. At that point id holds that child's
        // id, and the exception names its resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun toggleWidth() {
        val currentWidth = binding.headerLayout.width
        // When collapsed, the header animates to 125 pixels, since layout params take pixels. When
        // expanded, the target equals the current width.
        val targetWidth = if (expanded) currentWidth else 125

        val animator = ValueAnimator.ofInt(currentWidth, targetWidth)
        animator.duration = 1000
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            // Each frame writes the width into the layout params and then requests a layout,
            // because changing the params alone does not re-measure the view.
            binding.let {
                it.headerLayout.layoutParams.width = value
                it.headerLayout.requestLayout()
            }

        }
        animator.start()
        // The flag flips when the animation starts, not when it ends, so a second tap during the
        // animation already sees the new state.
        expanded = !expanded
    }

    override fun onResume() {
        super.onResume()
        // Both checks keep the pager from being rebuilt on later resumes of the same fragment
        // instance.
        if (pagerAdapterFragment == null && !isSetAdapted) {
            pagerAdapterFragment = StickerPackPagerAdapter(
                requireActivity(), listOf(
                    app.nearby2.NearbyFragment().also {
                        it.currentUser = mainActivity?.user
                    },
                    ExploreFragment().apply {
                        // The explore page gets a NearbyScreen with an empty tab name, unselected,
                        // under the same key that newInstance uses.
                        arguments = Bundle().apply {
                            putParcelable(
                                "BaseFragmentScreen", NearbyScreen(
                                    tabName = "",
                                    selected = false
                                )
                            )
                        }
                    }
                ), 1
            )
            binding.refreshLayout.adapter = pagerAdapterFragment
            isSetAdapted = true
            binding.refreshLayout.apply {
                adapter = pagerAdapterFragment
                // Swiping is off, so pages change only through the tabs.
                isUserInputEnabled = false
            }
            val tabs = binding.primaryList
            val mPager = binding.refreshLayout
            val callback = com.google.firebase.database.android.a_2(this, 16)
            // The mediator links the tab bar to the pager, and the callback sets up each tab.
            TabPagerMediator(tabs, mPager, callback).attach()
            // The task is posted to the main looper with a 1 ms delay, so it runs after this
            // resume pass has finished.
            Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(this, 27), 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity?.let {
            // Each posting of the activity's mood list reselects its checked mood in the header.
            it.moodsSource?.observe(viewLifecycleOwner, Observer(MoodListLambda(this, 0)))
        }

        // The view model's events are observed twice: once to select the mood saved in the user's
        // configs, and once through a binding observer.
        viewModel.events.observe(viewLifecycleOwner, Observer(UserMoodLambda(this)))

        viewModel.events.observe(viewLifecycleOwner, Observer(BindingObserverLambda(24, binding, this)))
        binding.headerLayout.setOnClickListener(ClearClickListener(this, 20))

    }

    companion object {
        /** The nearby tab for the main screen's pager, with its screen in the arguments. */
        fun newInstance(screen: NearbyScreen): NearbyFragment = NearbyFragment().apply {
            arguments = Bundle().apply { putParcelable("BaseFragmentScreen", screen) }
        }

        /**
         * This index is used when the user's configs give no non-negative mood state.
         */
        internal const val DEFAULT_MOOD = 11
        /**
         * Rebuilds the mood list so that only the item at index stays checked, and shows its text
         * or icon and its name in the header. It does nothing when the source holds no value. It
         * throws when the activity or its mood source is missing, or when index falls outside the
         * list.
         */
        fun selectMood(fragment: NearbyFragment, index: Int) {
            (fragment.mainActivity?.moodsSource)!!.value?.let {
                val updatedList = arrayListOf<MoodItem>()
                val selected = it[index]
                // Posting the list makes the mood observer select its checked mood again, so an
                // unchanged selection is not posted again (that would repeat without end).
                val unchanged = selected.isChecked && it.count { mood -> mood.isChecked } == 1
                // unchanged must be read before this loop, because the loop clears every flag.
                it.forEach {
                    it.isChecked = false
                    // Matching is by Mood identity. The chosen item itself is re-checked, and
                    // every other entry keeps its object with its flag cleared.
                    if (it.mood === selected.mood) {
                        selected.isChecked = true
                        updatedList.add(selected)
                    } else {
                        updatedList.add(it)
                    }
                }
                with(fragment.binding) {
                    titleText.text = selected.mood.moodText()
                    // An empty mood text shows the icon in place of the text.
                    if (titleText.text == "") {
                        moodIcon.visibility = View.VISIBLE
                        titleText.visibility = View.GONE
                    } else {
                        moodIcon.visibility = View.GONE
                        titleText.visibility = View.VISIBLE
                    }
                    searchView.text = fragment.getString(selected.mood.nameRes())
                    if (!unchanged) fragment.mainActivity?.moodsSource?.setValue(updatedList)
                }
            }
        }
    }
}
