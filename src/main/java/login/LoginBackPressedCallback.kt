package login

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.LoginControlActivity

/** Back in the sign-in flow: up to the previous step, and out of the screen from the first one. */
class LoginBackPressedCallback(private val activity: LoginControlActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_fragment) as NavHostFragment
        // navigateUp returns false at the graph's start destination, so back there closes the
        // activity.
        if (!host.navController.navigateUp()) {
            activity.finish()
        }
    }
}
