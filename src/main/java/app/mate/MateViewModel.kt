package app.mate

import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator

/**
 * Holds the use case used by the load extensions; its mainRepo must be a UserRepository.
 */
class MateViewModel(context: Context, val useCase: AuthCoordinator) : ViewModel() {

}
