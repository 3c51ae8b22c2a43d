package match

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.h0_2
import app.auth.AuthCoordinator
import me.melsavex.common.model.main.Explore

class MatchViewModel(context: Context, val useCase: AuthCoordinator) :
    ViewModel() {
    val mutableExplores = h0_2<List<*>>()
    /**
     * Same instance as mutableExplores, so both names see every posted list.
     */
    val explores: h0_2<List<*>> = mutableExplores
    var explore: Explore? = null
}
