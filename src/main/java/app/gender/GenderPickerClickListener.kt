/*
 * Handles clicks on the gender picker screen, with index choosing the action: 0 goes back, 1
 * submits or moves on, 2 and 3 pick male or female, and any other value handles a deep link.
 * Picking a gender writes fragment.selectedGender, toggles the two ViewSelect views and updates
 * the next button. Submitting then reads selectedGender.
 */
package app.gender

import android.view.View
import com.bumptech.glide.d_2
import app.flow.MultiActionLambda
import app.login.LoginViewModel
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.genderPicker.GenderPickerFragment
import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import androidx.navigation.fragment.NavHostFragment as NavControllerHolder
import me.melsavex.app.customview.ViewSelect
import me.melsavex.app.ui.loginRegister.register.genderPicker.vsFemale
import me.melsavex.app.ui.loginRegister.register.genderPicker.vsMale

class GenderPickerClickListener(
    val fragment: GenderPickerFragment,
    val index: Int
): View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                fragment.activity?.onBackPressed()
            }
            1 -> {
                // When a user is present, only the gender is sent to updateProfile, and every
                // other field is passed as null.
                if (fragment.user != null){
                    fragment.showLoading()

                    val viewModel = fragment.adController.value as LoginViewModel

                    viewModel.updateProfile(null,null,fragment.selectedGender,null,null,null,
                        MultiActionLambda(fragment, 16)
                    )
                } else if(fragment.requireActivity() is LoginControlActivity){
                    // This is reached only with no user and a LoginControlActivity host; with any
                    // other host the click does nothing. The gender is stored in the view model's
                    // retryCount before navigating.
                    fragment.isLoginFlow  = true
                    val viewModel = fragment.adController.value as LoginViewModel
                    viewModel.retryCount = fragment.selectedGender
                    val action = ActionDirections(R.id.action_genderPickerFragment_to_gender2PickerFragment)
                    d_2.r0(NavControllerHolder.findNavController(fragment), action)
                }
            }
            2 -> {
                fragment.selectedGender = 0

                // The views are toggled only when male is not already selected, so repeated taps
                // leave them unchanged.
                if (!(fragment.getBinding().vsMale as ViewSelect).getChildAt(0).isSelected){
                    (fragment.getBinding().vsMale as ViewSelect).updateSelection(true)
                    (fragment.getBinding().vsFemale as ViewSelect).updateSelection(false)
                }
                // selectedGender is 0 here, so the button is always enabled.
                fragment.updateNextButton(fragment.selectedGender> -1)
            }
            3 -> {
                fragment.selectedGender = 1

                if (!(fragment.getBinding().vsFemale as ViewSelect).getChildAt(0).isSelected){
                    (fragment.getBinding().vsFemale as ViewSelect).updateSelection(true)
                    (fragment.getBinding().vsMale as ViewSelect).updateSelection(false)
                }
                fragment.updateNextButton( fragment.selectedGender > -1)
            }
            else -> {
                // requireActivity throws if the fragment is detached.
                if(fragment.requireActivity() is LoginControlActivity)
                    (fragment.requireActivity() as LoginControlActivity).handleDeepLink()
            }

        }

    }

}
