package app.ui.body

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import ui.base.BaseFragment
import app.clicks.DispatchClickListener
import databinding.FragmentInputBodyBinding
import app.ui.helpers.ViewUtils
import listeners.ClearClickListener
import me.melsavex.app.R
import me.melsavex.common.model.main.Body
import me.melsavex.common.model.main.Unit
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver

class BodyPickerFragment : BaseFragment<Any>() {

    companion object {
        private const val DEFAULT_ID = 0
    }

    /**
     * Only valid after onCreateView has run.
     */
    private lateinit var _binding: FragmentInputBodyBinding
    var body: Body? = null
    var unit: Unit? = null
    /**
     * Without synchronisation, this is meant for access from a single thread.
     */
    private val bodyViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelResolver(this, ViewModelFactory(this, 9), 9))
    var onSuccess: (Any) -> kotlin.Unit = {}

 override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInputBodyBinding.bind(
            inflater.inflate(
                R.layout.fragment_input_body,
                container,
                false
            )
        )
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null body means editing existing values. The navigation is shown, the fields are
        // prefilled, the unit hint defaults to "cm", and public == 1 checks the switch.
        body?.let {
            _binding.navigationView.visibility = View.VISIBLE
            _binding.tvHeader.visibility = View.GONE
            this.view?.setBackgroundColor(Color.WHITE)
            val unit = unit?.body ?: "cm"
            _binding.bustInputEdt.setText(it.bust)
            _binding.bustInputEdt.hint = unit

            _binding.waistInputEdt.setText(it.waist)
            _binding.waistInputEdt.hint = unit


            _binding.hipInputEdt.setText(it.hip)
            _binding.hipInputEdt.hint = unit

            val enable = it.public == 1
            _binding.switchButton.isChecked = enable

            val mlpBtnNext = _binding.btnNext.layoutParams
            // Example: a columnWidth of 100 gives (100 - 48) * 3 = 156.
            val size = (getColumnWidth() - 16 * 3) * 3
            mlpBtnNext.width = size
            _binding.btnNext.layoutParams = mlpBtnNext

            _binding.ivBack.visibility = View.GONE
            _binding.backEditButton.setOnClickListener(FragmentClickListener(this, 0))

            _binding.btnNext.setText(R.string.save)
        }

        // Watchers are attached after the prefill, so setText above does not run them.
        _binding.btnNext.setOnClickListener(DispatchClickListener(11, this, _binding))
        _binding.bustInputEdt.addTextChangedListener(ButtonStateWatcher(_binding, 0))
        _binding.waistInputEdt.addTextChangedListener(ButtonStateWatcher(_binding, 1))
        _binding.hipInputEdt.addTextChangedListener(ButtonStateWatcher(_binding, 2))
        _binding.switchButton.setOnClickListener(ClearClickListener(_binding, 13))

        _binding.ivBack.setOnClickListener(FragmentClickListener(this, 1))

        // Next always starts disabled, even with prefilled values, until a field changes.
        ViewUtils.disableView(_binding.btnNext)
    }

    /** The sign-up view model (resolver index 9), which saves the body settings. */
    val viewModel: ViewModel get() = bodyViewModel
}
