/*
 * Refreshes the session and stores its uid, and starts user-data collection only when no uid was
 * held before.
 */
package app.main.listeners

import app.main.MainViewModel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun MainViewModel.loadUid() {
	val uid = useCase.refreshSession()
	// Read before the store below, so a later call with a uid already held launches no second
	// collector.
	val shouldListen = profile.value == null
	profileMutable.value = uid
	if (shouldListen) {
		viewModelScope.launch {
			collectUserData()
		}
	}
}
