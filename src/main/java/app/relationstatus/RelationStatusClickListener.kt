/*
 * Click handler for the relationship status screen, with behaviour picked by action: 0 goes back,
 * 1 confirms the selected status, and anything else asks LoginControlActivity to handle a deep
 * link. Confirming takes one of two paths. When fragment.configs is set, it updates configs and
 * sends the status to the server, with results going to RelationStatusCallback. Otherwise it
 * stores the code on adController and navigates to the next screen.
 */
package app.relationstatus

import android.view.View

import com.bumptech.glide.d_2

import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.relationStatus.RelationStatusFragment

import androidx.navigation.fragment.NavHostFragment as NavControllerHolder
import androidx.navigation.ActionOnlyNavDirections as ActionDirections

class RelationStatusClickListener(private val fragment: RelationStatusFragment,private val action: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
           0 -> {
               // activity is null once the fragment is detached, and the tap is then ignored.
               fragment.activity?.onBackPressed()
           }
            1 -> {

                if (fragment.configs != null) {
                    // Logged-in user: save the status on the server
                    fragment.showLoading()
                    // configs is changed before the request, so it holds the new code even if the
                    // request fails.
                    fragment.configs!!.relationship_status = fragment.selectedStatus.code
                    var requestString =
                        "{\"relationship_status\":${fragment.selectedStatus.code}}"
                    // Callback 0 handles success and 1 failure; both hide the loading shown above.
                    fragment.adController.fetchUser(requestString, RelationStatusCallback(fragment,0), RelationStatusCallback(fragment,1))

                } else {
                    // Registration flow: keep the status and continue to hobby selection
                    fragment.fromLogin = true
                    // Stores the code in adController.total instead of sending it to the server.
                    fragment.adController.total = fragment.selectedStatus.code
                    val deeplink = ActionDirections(R.id.action_relationSatusFragment_to_obleNiaFragment)
                    d_2.r0(NavControllerHolder.findNavController(fragment), deeplink)
                }


            }

            else -> {
                // The deep link is handled only when the host is a LoginControlActivity;
                // requireActivity throws if the fragment is detached.
                if (fragment.requireActivity() is LoginControlActivity){
                    (fragment.requireActivity() as LoginControlActivity).handleDeepLink()
                }

            }

        }
    }
}
