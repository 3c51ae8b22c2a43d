/*
 * Holds no state; the context and AuthCoordinator are not kept.
 */
package app.locationmap

import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator

class MapViewModel(context: Context, useCase: AuthCoordinator) : ViewModel()
