/*
 * An empty ViewModel for the web screen, built with an AuthCoordinator.
 */
package app.web

import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator

class WebViewModel(useCase: AuthCoordinator) : ViewModel() {
}
