/*
 * Takes an AuthCoordinator but neither stores it nor declares members.
 */
package app.splash

import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator

class SplashViewModel(
    useCase: AuthCoordinator,
) : ViewModel()
