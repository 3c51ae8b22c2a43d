/*
 * Collects a name, phone number or e-mail, either as a sign-up step or as an edit screen for a
 * signed-in user. Which one depends on whether `user` is set, normally through newInstance.
 * onViewCreated shapes the layout for the input mode and wires the Next button. Next stores the
 * value in the activity-scoped LoginViewModel. A signed-in user's value is then saved through a
 * UserNameUpdateCallback while a dialog shows. In sign-up, the name step moves on to the gender
 * picker and the phone and e-mail steps call the view model directly. isFromLogin (also exposed as
 * hasNavigated) decides whether onStop refreshes the view model.
 */
package me.melsavex.app.ui.loginRegister.register.inputUserName

import username.UserNameUpdateCallback
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.d_2
import input.EnterKeyListener
import input.PhoneInputFilter
import me.melsavex.app.R
import me.melsavex.app.databinding.CallInfoBinding
import app.login.LoginViewModel
import app.settingprofile.InputMode
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.common.table.User
import ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.util.hide
import utils.loadNativeAds
import app.util.show

class InputUserNameFragment : BaseFragment<Any>() {


    /**
     * Set in onCreateView; reading it through getBinding before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: CallInfoBinding

    /**
     * Scoped to the activity, so values set here stay visible to the later sign-up steps that
     * share the activity's LoginViewModel.
     */
    val viewModel: LoginViewModel by activityViewModel()

    fun getBinding(): CallInfoBinding {
        return _binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        _binding = CallInfoBinding.inflate(inflater, container, false)

        return getBinding().root
    }

    /**
     * Null means the sign-up flow; non-null switches onViewCreated and the Next click into
     * edit-and-save mode for this user.
     */
    var user: User? = null

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The step as a signed-in user opens it to set [type] (e-mail, phone number or name) of
         * [user]; [onUserUpdated] gets the saved user.
         */
        @JvmStatic
        fun newInstance(type: InputMode, user: User?, onUserUpdated: (Any?) -> Any?): InputUserNameFragment =
            InputUserNameFragment().also {
                it.inputMode = type
                it.user = user
                it.onUserUpdated = onUserUpdated
            }

        @JvmStatic
        fun hideKeyboard(fragment: InputUserNameFragment) {
            // Returns quietly when the fragment has no view or is detached, so it can be called
            // from any click without a check.
            val view = fragment.view ?: return
            val activity = fragment.activity ?: return
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    var onNameEntered: (String) -> Unit = {}
    var inputMode: InputMode = InputMode.NAME
    /**
     * Starts true but is overwritten in onViewCreated by the host check, and again when Next
     * navigates.
     */
    var isFromLogin = true

    /** The input kind, as the Next click reads it. */
    val inputType: InputMode get() = inputMode

    /** Set when Next moves on, so that onStop leaves the view model alone. */
    var hasNavigated: Boolean
        get() = isFromLogin
        set(value) { isFromLogin = value }

    fun hideKeyboard() = Companion.hideKeyboard(this)
    /**
     * The view model is refreshed on stop only when the fragment is not hosted by
     * LoginControlActivity and has not navigated onward.
     */
    override fun onStop() {
        super.onStop()
        if (!isFromLogin) {
            viewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().run {

            // The two unit-id strings and the d_2 values go straight to loadNativeAds, which fills
            // flAdsNative and shows the shimmer container while loading.
            loadNativeAds(
                "YOUR_NATIVE_AD_UNIT_ID",
                "YOUR_NATIVE_AD_UNIT_ID",
                d_2.n,
                d_2.m,
                flAdsNative,
                shimmerNativeAds.shimmerContainerNative,
                requireActivity(), isNative = true
            )
            // Edit mode shows the navigation bar, hides the header and fills or reshapes the field
            // for the input mode.
            if (user != null) {
                navigationView.visibility = View.VISIBLE
                tvHeader.visibility = View.GONE
                when (inputMode) {
                    InputMode.NAME -> {
                        // Set before the text watcher is attached further down, so the close icon
                        // is not shown for this prefilled name.
                        edtNameInput.setText(user!!.name)
                    }

                    InputMode.PHONE_INPUT, InputMode.PHONE_NUMBER -> {
                        // Phone entry uses a separate layout; the name field is hidden, and
                        // `filters +=` builds a new filter array with PhoneInputFilter appended.
                        edtNameInput.visibility = View.GONE
                        textTitle.text = getString(R.string.phone_number)
                        layoutPhone.visibility = View.VISIBLE
                        edtPhoneInput.filters += PhoneInputFilter()
                    }

                    else -> {
                        textTitle.text = getString(R.string.email)
                        edtNameInput.hint = getString(R.string.email)
                        edtNameInput.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    }
                }
                this@InputUserNameFragment.view?.setBackgroundColor(Color.WHITE)
                val params = btnNext.layoutParams
                // getColumnWidth() is taken, reduced by 48 and tripled; a column width of 148
                // gives a button 300 wide.
                params.width = (getColumnWidth() - 48) * 3
                btnNext.layoutParams = params
                ivBack.visibility = View.GONE
                // In edit mode both back controls close the whole activity rather than popping a
                // fragment.
                backEditButton.setOnClickListener { activity?.finish() }
                ivBack.setOnClickListener { activity?.finish() }
                btnNext.setText(R.string.save)
            } else {
                isFromLogin = false
            }
            // Overwrites both earlier assignments; the flag ends true only inside
            // LoginControlActivity, so onStop refreshes everywhere else.
            isFromLogin = requireActivity() is LoginControlActivity


            btnNext.setOnClickListener {
                when (inputMode) {
                    // An empty name does nothing at all: no save, no navigation, and the keyboard
                    // stays open.
                    InputMode.NAME -> {
                        val userName = edtNameInput.getText().toString()
                        if (userName.isNotEmpty()) {
                            viewModel.setUserName(string = userName)
                            if (user != null) {
                                showDialog()
                                // The dialog shown just before is left for the callback, which
                                // gets this fragment and a mode number, to handle once updateName
                                // finishes.
                                viewModel.updateName(user!!, userName, UserNameUpdateCallback(this@InputUserNameFragment, 1))
                            } else {
                                viewModel.updateString(string = userName)
                                viewModel.setUserName(string = userName)
                                viewModel.updateUserName()
                                // The name is kept for the sign-up; the gender step follows.
                                hasNavigated = true
                                d_2.r0(findNavController(), ActionOnlyNavDirections(R.id.action_inputUserNameFragment_to_genderPickerFragment))
                            }
                            hideKeyboard(this@InputUserNameFragment)
                        }
                    }

                    InputMode.PHONE_INPUT, InputMode.PHONE_NUMBER -> {
                        // The phone number is stored before either path; the path then chosen
                        // saves or submits it. There is no emptiness check here, since the phone
                        // watcher disables Next on empty text.
                        viewModel.setPhoneNumber(edtPhoneInput.getText().toString())
                        if (user != null) {
                            showDialog()
                            viewModel.updatePhone(user!!, UserNameUpdateCallback(this@InputUserNameFragment, 2))
                        } else {
                            // In sign-up, the value handed to onSuccess is passed on as the
                            // password of setLogin, together with the typed phone number.
                            viewModel.updatePhone(onSuccess = {
                                Log.e("TAG", "onViewCreated: phone updated")
                                getBinding().run {
                                    viewModel.setLogin(
                                        phone = edtPhoneInput.getText().toString(),
                                        password = it
                                    )
                                }
                            })
                        }
                        hideKeyboard(this@InputUserNameFragment)
                    }

                    else -> {
                        // editable is filled from the field right before validateEmail, which
                        // takes no argument; a non-null result is an error message shown on the
                        // field and stops the save.
                        viewModel.editable = Editable.Factory.getInstance().newEditable(edtNameInput.text.toString())
                        val errorEmail = viewModel.validateEmail()
                        if (errorEmail != null) {
                            edtNameInput.error = errorEmail
                        } else {
                            viewModel.setEmail(email = edtNameInput.text.toString())
                            if (user != null) {
                                showDialog()
                                viewModel.updateEmail(user!!, UserNameUpdateCallback(this@InputUserNameFragment, 0))
                            } else {
                                viewModel.updateEmail()
                                viewModel.setEmail(email = edtNameInput.getText().toString())
                            }
                            hideKeyboard(this@InputUserNameFragment)
                        }
                    }
                }
            }


            edtNameInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The clear icon appears only when the name field has text; it starts hidden
                    // through ivClose.hide() below.
                    ivClose.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
            edtPhoneInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Next follows the phone field: it is disabled while that field is empty. This
                    // only takes effect after the first edit, because btnNext.show() leaves it as
                    // it was.
                    btnNext.isEnabled = !s.isNullOrEmpty()
                }
            })

            // EnterKeyListener is given both this fragment and the binding so the Enter key can
            // act on the same views as the button.
            edtNameInput.setOnKeyListener(EnterKeyListener(this@InputUserNameFragment, this))

            view.setOnClickListener {
                hideKeyboard(this@InputUserNameFragment)
            }
            ivClose.setOnClickListener {
                edtNameInput.setText("")
            }

            // This replaces the earlier ivBack listener, so a tap on ivBack goes to onBackPressed
            // instead of finishing the activity.
            ivBack.setOnClickListener {
                requireActivity().onBackPressed()
            }

            ivClose.hide()
            btnNext.show()
        }

    }

    /** Gets the user saved by a signed-in user's update (see newInstance). */
    var onUserUpdated: (Any?) -> Any? = {}
}
