/*
 * Shows the OTP verification screen. It fills the description with the phone number from the
 * arguments and wires the activity-scoped login view model's loading state and the input's text
 * changes to helper objects that receive this fragment.
 */
package me.melsavex.app.ui.loginRegister.login.verifyOtp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.call.ObserverAdapter
import ui.base.BaseFragment
import me.melsavex.app.R
import app.login.LoginViewModel
import app.login.otp.VerifyOtpCallback
import app.databinding.FragmentVerifyOtpBinding
import textwatchers.SearchTextWatcher

class VerifyOtpFragment : BaseFragment<Any>() {
    val viewModel by activityViewModel<LoginViewModel>()
    private lateinit var _binding: FragmentVerifyOtpBinding
    private val binding: FragmentVerifyOtpBinding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVerifyOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loading.observe(viewLifecycleOwner, ObserverAdapter(8, VerifyOtpCallback(this, 2)))

        // Both arguments may be absent. A null verifyId is still handed to the text watcher, while
        // a null phone leaves the layout's description text unchanged.
        val verifyId = arguments?.getString("verifyId")
        val phone = arguments?.getString("phone")

        phone?.let {
            val desc = getString(R.string.txt_verify_desc)
            binding.tvTitleDesc.text = String.format(desc, it)
        }

        binding.edtPhoneInput.addTextChangedListener(SearchTextWatcher(2, verifyId, this))
    }
}
