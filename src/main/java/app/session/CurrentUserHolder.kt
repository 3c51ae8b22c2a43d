package app.session

import app.auth.AuthCoordinator
import app.network.CoroutineRunner
import app.result.Success
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.flow.StateFlow
import me.melsavex.common.table.User

/**
 * The signed-in user for the whole process. Screens read it at once (currentUser()) or follow it
 * (currentUser / user / userFlow); the main screen stores each user it loads through store.setUser.
 */
object CurrentUserHolder {

    private val state = MutableStateFlow<User?>(null)

    /**
     * The property's getter would compile to getCurrentUser(), the same JVM name as the function
     * below, so it is renamed.
     */
    @get:JvmName("currentUserFlow")
    val currentUser: StateFlow<User?> get() = state

    val user: StateFlow<User?> get() = state

    val userFlow: StateFlow<User?> get() = state

    val store: CurrentUserHolder get() = this

    fun currentUser(): User? = state.value

    fun getCurrentUser(): User? = state.value

    fun setUser(user: User?) {
        state.value = user
    }

    /**
     * Reloads the signed-in user from the server (GET /api/me, the call the main screen's reload
     * makes) once the calls already started have answered, so a reaction's charge is read; with
     * no user held nothing is asked. A failed answer keeps the held user.
     */
    fun refresh() {
        // Nothing is asked while no user is held.
        state.value ?: return
        val repository = GlobalContext.getOrNull()?.get<AuthCoordinator>()?.userRepository ?: return
        scope.launch {
            // Suspends until no calls are in flight, so the profile is read after their charges
            // are made.
            CoroutineRunner.callsInFlight.first { it == 0 }
            val answer = repository.getProfileInfo("CurrentUserHolder")
            // A failed answer or null data leaves the held user as it is.
            if (answer is Success) answer.data?.let { setUser(it) }
        }
    }

    /**
     * A MainScope that nothing here cancels, so a refresh outlives the screen that started it.
     */
    private val scope = MainScope()
}
