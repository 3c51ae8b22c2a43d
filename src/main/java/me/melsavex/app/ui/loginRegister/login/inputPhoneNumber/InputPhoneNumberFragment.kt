/*
 * Drives one login step: it inflates its layout into a view binding, wires two click targets,
 * links one view to the search input and follows the login view model's loading state. Only
 * onCreateView assigns the binding, so it must run before onViewCreated.
 */
package me.melsavex.app.ui.loginRegister.login.inputPhoneNumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.base.BaseFragment
import app.call.ObserverAdapter
import app.databinding.FragmentInputPhoneNumberBinding
import app.login.LoginViewModel
import me.melsavex.app.R
import ui.FragmentClickListener
import ui.PhoneCallback
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver

class InputPhoneNumberFragment : BaseFragment<Any>() {
    /**
     * Lateinit, so reading it, or binding, before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: FragmentInputPhoneNumberBinding

    val binding: FragmentInputPhoneNumberBinding
        get() = _binding

    val viewModel: LoginViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelResolver(this, ViewModelFactory(this, 0), 0)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val view = inflater.inflate(
            R.layout.fragment_input_phone_number,
            container,
            false
        )
        _binding = FragmentInputPhoneNumberBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.primaryList.setOnClickListener(FragmentClickListener(this, 0))
        binding.refreshLayout.setOnClickListener(FragmentClickListener(this, 1))
        binding.secondaryList.setEditText_registeredCarrierNumber(binding.searchView)
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and a recreated
        // view gets one fresh observer.
        viewModel.loading.observe(
            viewLifecycleOwner,
            ObserverAdapter(6, PhoneCallback(this@InputPhoneNumberFragment, 0))
        )

    }

}
