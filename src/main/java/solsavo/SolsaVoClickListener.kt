/*
 * Handles the reason screen's buttons, with type choosing the role: 0 goes back, 1 submits the
 * selected reason, and any other value asks a LoginControlActivity host to handle its deep link.
 */
package solsavo

import android.view.View
import com.bumptech.glide.d_2
import androidx.navigation.fragment.NavHostFragment as NavControllerHolder
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.solsaVo.SolsaVoFragment
import androidx.navigation.ActionOnlyNavDirections as ActionDirections

 class SolsaVoClickListener(  val fragment: SolsaVoFragment,  val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0->{

                if (fragment.activity!=null){
                    fragment.activity!!.onBackPressed()
                }
            }
            1->{
                // With existing configs, the reason is stored locally and sent as JSON, for
                // example id 3 gives {"reason_here":3}; the two SolsaVoResultCallback instances
                // handle success (0) and failure (1).
                if (fragment.configs != null){
                    fragment.showLoading()
                    fragment.configs!!.reason_here = fragment.selectedReason.id
                    fragment.adController.fetchUser("{\"reason_here\":${fragment.selectedReason.id}}",SolsaVoResultCallback(fragment,0),
                        SolsaVoResultCallback(fragment,1))
                }else{
                    // Without configs, the reason id is kept in pageIndex and the flow moves on to
                    // the relation status screen.
                    fragment.fromLogin = true
                    fragment.adController.pageIndex = fragment.selectedReason.id
                    d_2.r0(NavControllerHolder.findNavController(fragment), ActionDirections(R.id.action_solsaVoFragment_to_relationSatusFragment))
                }
            }
            else->{
                // requireActivity throws if the fragment is detached.
                if (fragment.requireActivity() is LoginControlActivity){
                    (fragment.requireActivity() as LoginControlActivity).handleDeepLink()
                }
            }
        }
    }
}
