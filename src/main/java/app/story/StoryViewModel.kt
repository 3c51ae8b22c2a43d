package app.story

import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator

/** The view model of ViewModelLambda's index 13; it holds the use case like its siblings. */
class StoryViewModel(val useCase: AuthCoordinator) : ViewModel()
