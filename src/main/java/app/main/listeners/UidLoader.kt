package app.main.listeners

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun MainViewModel.loadUid() {
	val uid = useCase.refreshSession()
	val shouldListen = profile.value == null
	profileMutable.j(uid)
	if (shouldListen) {
		// Profile is checked before the update, so collection starts only on the first load.
		viewModelScope.launch {
			collectUserData()
		}
	}
}
