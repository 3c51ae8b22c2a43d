/*
 * Shows four two-option unit pickers for distance, height, weight and body measurements, each a
 * vertical list of MeasureModel items. When the view is created, each list is filled and the
 * option matching the unit string from the main activity's configs is flagged as selected. Each
 * list then goes to its own MoodAdapter, which gets a UnitChangeCallback bound to this fragment
 * and a per-list number. Two views get NavClickListener handlers, and the four public unit fields
 * keep the strings read during setup.
 */
package app.measure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import me.melsavex.app.databinding.FragmentMeasureProfileBinding as MultiLayoutBinding
import app.nearby.MoodAdapter
import me.melsavex.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseFragment
import ui.base.BaseViewModel

class MeasureProfileFragment : BaseFragment<BaseViewModel>(){

    /**
     * Koin's viewModel delegate creates this lazily on first access, scoped to this fragment.
     */
    val viewModel: MeasureViewModel by viewModel()

    /**
     * Assigned in onCreateView, so it is unusable before the view exists.
     */
    private lateinit var binding: MultiLayoutBinding
    /**
     * Each unit string stays empty until onViewCreated reads the configs.
     */
    var distanceUnit = ""
    var heightUnit = ""
    var weightUnit = ""
    var bodyUnit = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, then binds the view so the layout's
        // children are reachable through binding.
        binding = MultiLayoutBinding.bind(inflater.inflate(R.layout.fragment_measure_profile, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /* setup distance units */
        val distanceList = arrayListOf(
            MeasureModel(title = getString(R.string.miles), type = MeasureUnit.MILES),
            MeasureModel(title = getString(R.string.kilometers), type = MeasureUnit.KILOMETERS)
        )
        // Missing configs leave this empty, and any value other than "mi", including empty,
        // selects kilometers.
        distanceUnit = getMainActivity()?.getConfigs()?.unit?.distance ?: ""
        (if (distanceUnit == "mi") distanceList[0] else distanceList[1]).isSelect = true
        val distanceAdapter = MoodAdapter(1)
        // Each RecyclerView needs its own LinearLayoutManager, because a layout manager cannot be
        // shared between lists.
        binding.animationView.layoutManager = LinearLayoutManager(requireContext())
        // The data, with its selection flag already set, is given to the adapter before the
        // adapter is attached to the list.
        distanceAdapter.setData(distanceList)
        // The number 1 ties this callback to the distance list; height uses 2, weight 3 and body
        // 0.
        distanceAdapter.onItemSelected = UnitChangeCallback(this, 1)
        binding.animationView.adapter = distanceAdapter

        /* setup height units (feet or centimeters) */
        val heightList = arrayListOf(
            MeasureModel(title = getString(R.string.feet), type = MeasureUnit.FEET),
            MeasureModel(title = getString(R.string.centimeters), type = MeasureUnit.CENTIMETERS_HEIGHT)
        )
        // A missing height config defaults to "cm", and only "ft" selects feet, so "in" would
        // select centimeters.
        heightUnit = getMainActivity()?.getConfigs()?.unit?.height ?: "cm"
        (if (heightUnit == "ft") heightList[0] else heightList[1]).isSelect = true
        val heightAdapter = MoodAdapter(1)
        binding.labelView.layoutManager = LinearLayoutManager(requireContext())
        heightAdapter.setData(heightList)
        heightAdapter.onItemSelected = UnitChangeCallback(this, 2)
        binding.labelView.adapter = heightAdapter

        /* setup weight units (pounds or kilograms) */
        val weightList = arrayListOf(
            MeasureModel(title = getString(R.string.pounds), type = MeasureUnit.POUNDS),
            MeasureModel(title = getString(R.string.kilograms), type = MeasureUnit.KILOGRAMS)
        )
        // Only "lb" selects pounds; a missing config falls back to "kg" and selects kilograms.
        weightUnit = getMainActivity()?.getConfigs()?.unit?.weight ?: "kg"
        (if (weightUnit == "lb") weightList[0] else weightList[1]).isSelect = true
        val weightAdapter = MoodAdapter(1)
        binding.footerView.layoutManager = LinearLayoutManager(requireContext())
        weightAdapter.setData(weightList)
        weightAdapter.onItemSelected = UnitChangeCallback(this, 3)
        binding.footerView.adapter = weightAdapter

        /* setup body index units (inches or centimeters) */
        val bodyList = arrayListOf(
            MeasureModel(title = getString(R.string.inches), type = MeasureUnit.INCHES),
            MeasureModel(title = getString(R.string.centimeters), type = MeasureUnit.CENTIMETERS_BODY_INDEX)
        )
        // A missing body config gives an empty string, which, like any value other than "in",
        // selects centimeters.
        bodyUnit = getMainActivity()?.getConfigs()?.unit?.body ?: ""
        (if (bodyUnit == "in") bodyList[0] else bodyList[1]).isSelect = true
        val bodyAdapter = MoodAdapter(1)
        binding.topView.layoutManager = LinearLayoutManager(requireContext())
        bodyAdapter.setData(bodyList)
        bodyAdapter.onItemSelected = UnitChangeCallback(this, 0)
        binding.topView.adapter = bodyAdapter

        // Both navigation handlers share this fragment and are told apart by the numbers 0 and 1.
        binding.rightView.setOnClickListener(NavClickListener(this, 0))
        binding.actionView.setOnClickListener(NavClickListener(this, 1))
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
