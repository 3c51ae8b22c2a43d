/*
 * Click listener for the bio screen whose constructor overload sets its mode: (fragment, binding)
 * saves and (binding, fragment) resets. Saving shows loading and sends the bio text as JSON to the
 * view model, with one BioCallbackLambda for success and one for error. Resetting clears the field
 * and refreshes the character count.
 */
package app.ui.inputbio

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.databinding.ListBinding
import app.login.LoginViewModel
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment
import org.json.JSONObject

class BioSaveClickListener private constructor(val mode: Int, val binding: ListBinding, val inputBioFragment: InputBioFragment): View.OnClickListener {
    companion object {
        const val SAVE = 0
        const val RESET = 1
    }
    constructor(inputBioFragment: InputBioFragment, binding: ListBinding): this(SAVE, binding, inputBioFragment)
    constructor(binding: ListBinding, inputBioFragment: InputBioFragment): this(RESET, binding, inputBioFragment)

    override fun onClick(p0: View?) {
        when(mode) {
            SAVE -> {
                inputBioFragment.showLoading()
                (inputBioFragment.viewModel as LoginViewModel).fetchUser(
                    JSONObject().apply {
                        // Produces a body such as {"bio":"hello"}; the cast requires bioInput to
                        // be an AppCompatEditText.
                        put("bio", (binding.bioInput as AppCompatEditText).text.toString())
                    }.toString(),
                    BioCallbackLambda(inputBioFragment, BioCallbackLambda.SUCCESS),
                    BioCallbackLambda(inputBioFragment, BioCallbackLambda.ERROR)
                )
            }
            else -> {
                (binding.bioInput as AppCompatEditText).setText("")
                // Runs after the field is cleared so the shown count matches the now empty input.
                inputBioFragment.updateCharacterCount()
            }
        }
    }
}
