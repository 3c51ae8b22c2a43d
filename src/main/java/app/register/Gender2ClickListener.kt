package app.register

import android.view.View
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.gender2Picker.Gender2PickerFragment
import android.widget.Toast
import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import androidx.navigation.fragment.NavHostFragment as NavControllerHolder

// action 0: back, 1: continue with the picked gender, otherwise: hand over to the login activity
class Gender2ClickListener(
    private val gender2PickerFragment: Gender2PickerFragment,
    private val action: Int,
) : View.OnClickListener {
    /**
     * Runs on the picker fragment's scope, so activity, user, viewModel and selectedGender all
     * resolve against that fragment.
     */
    override fun onClick(view: View?) {
        with(gender2PickerFragment) {
            when (action) {
                0 -> activity?.onBackPressed()
                1 -> {
                    // A signed-in user gets the gender saved to the profile at once; otherwise the
                    // gender is kept in the view model and registration moves on to the birthday
                    // step.
                    if (user != null) {
                        showDialog()
                        viewModel.updateProfile(null,null,null,selectedGender.id,null, null) { saved ->
                            // A saved user goes on to the screen's after-save step; a failed
                            // answer (null) may arrive off the main thread, so the loading is
                            // hidden and its message shown on the UI thread.
                            if (saved != null) app.flow.MultiActionLambda(this, 15)(saved)
                            else activity?.runOnUiThread {
                                hideLoading()
                                Toast.makeText(requireContext(), R.string.fail, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }else{
                        showAds = true
                        viewModel.gender2 = selectedGender.id
                        com.bumptech.glide.d_2.r0(
                            NavControllerHolder.findNavController(this),
                            ActionDirections(R.id.action_gender2PickerFragment_to_inputBirthdayFragment)
                        )
                    }
                }
                else -> {
                    // Registration is finished only when hosted by the login activity; any other
                    // host makes this click do nothing.
                    if (requireActivity() is LoginControlActivity) {
                        (requireActivity() as LoginControlActivity).finishRegister()
                    }
                }
            }
        }
    }
}
