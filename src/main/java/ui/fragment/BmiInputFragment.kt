package ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicks.DispatchClickListener
import databinding.FragmentBmiBinding
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver
import app.login.LoginViewModel
import listeners.ClearClickListener
import me.melsavex.app.R
import me.melsavex.common.model.main.Bmi
import me.melsavex.common.model.main.Unit
import me.melsavex.common.table.User
import ui.base.BaseFragment
import app.ui.helpers.ViewUtils

class BmiInputFragment : BaseFragment<Any>() {

    lateinit var _binding: FragmentBmiBinding
    /**
     * NONE skips locking, so the lazy view model must only be first read on the main thread.
     */
    val viewModelLazy by lazy(LazyThreadSafetyMode.NONE, ViewModelResolver(this, ViewModelFactory(this, 8), 8))
    val viewModel: LoginViewModel get() = viewModelLazy as LoginViewModel

    /**
     * Null falls back to "kg" and "cm" as the field hints.
     */
    var unit: Unit? = null
    var bmi: Bmi? = null
    /**
     * Defaults to a no-op so ResultCallback can invoke it even if no caller set one.
     */
    var onUserSavedCallback: (User) -> kotlin.Unit = {}

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val v = inflater.inflate(R.layout.fragment_input_bmi, container, false)
        _binding = FragmentBmiBinding.bind(v)
        return v
    }

    override fun onViewCreated(view: View, saveInstanceState: Bundle?) {
        super.onViewCreated(view, saveInstanceState)

        // An existing Bmi means the screen is used for editing instead of registration
        if (bmi != null) {
            _binding.leftView.visibility = View.VISIBLE
            _binding.labelView.visibility = View.GONE
            this.view?.setBackgroundColor(Color.WHITE)
            val weightUnit = unit?.weight ?: "kg"
            _binding.footerView.apply {
                // The !! calls rely on bmi being checked non-null just above and not changed in
                // between.
                setText(bmi!!.weight)
                hint = weightUnit
            }
            val heightUnit = unit?.height ?: "cm"
            _binding.animationView.apply {
                setText(bmi!!.tall)
                hint = heightUnit
            }
            _binding.topView.isChecked = bmi!!.public == 1
            // Example: a column width of 100 gives (100 - 48) * 3 = 156 for the button width.
            val screenWidth = getColumnWidth()
            val itemWidth = screenWidth - 48
            _binding.btnNext.layoutParams = _binding.btnNext.layoutParams.apply {
                width = itemWidth * 3
            }
            _binding.extraView.visibility = View.GONE
            _binding.rightView.setOnClickListener(
                BackOrLoginClickListener(
                    this,
                    0
                )
            )
            _binding.btnNext.setText(R.string.save)
        }

        // Listeners are attached in both the edit and registration modes.
        _binding.btnNext.setOnClickListener(DispatchClickListener(10, this, _binding))
        _binding.footerView.addTextChangedListener(InputTextWatcher(_binding, 0))
        _binding.animationView.addTextChangedListener(InputTextWatcher(_binding, 1))
        _binding.topView.setOnClickListener(ClearClickListener(_binding, 12))
        _binding.extraView.setOnClickListener(
            BackOrLoginClickListener(
                this,
                1
            )
        )
        // Starts disabled even when editing with prefilled values, because setText ran before the
        // watchers were attached and fired nothing; it is enabled only after the next edit.
        ViewUtils.disable(_binding.btnNext)
    }

}
