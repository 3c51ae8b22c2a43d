package app.search

import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator

/**
 * The context parameter is not stored or used.
 */
class ExploreViewModel(context: Context, val useCase: AuthCoordinator) : ViewModel()
