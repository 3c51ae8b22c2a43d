package app.profile

import com.bumptech.glide.d_2
import me.melsavex.common.table.User
import app.session.CurrentUserHolder

// Refreshes the session token; if no session value was present, applies the cached user and starts observing it.
class TokenRefresher(val viewModel: SearchResultsUpdater) {

    suspend operator fun invoke() {
        val token = viewModel.auth.refreshSession()
        // Whether a session value was present before this refresh.
        val wasLoaded = viewModel.session.value != null

        // Update token LiveData.
        viewModel.tokenLiveData.postValue(token)

        // If nothing was present before, apply the cached user and observe further updates.
        if (!wasLoaded) {
            val cached = CurrentUserHolder.currentUser.value as User?
            if (cached != null) {
                viewModel.updateUser(cached)
            }
            // Started in the view model's scope, so it runs until that scope is cancelled; this
            // branch runs only when no session value existed before.
            d_2.N(d_2.D(viewModel), null, { BillingCollector(viewModel)() }, 3)
        }
    }
}
