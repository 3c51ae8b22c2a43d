package app.session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.melsavex.common.table.User

/**
 * The signed-in user for the whole process. Screens read it at once (currentUser()) or follow it
 * (currentUser / user / userFlow); the main screen stores each user it loads through store.setUser.
 */
object CurrentUserHolder {

    private val state = MutableStateFlow<User?>(null)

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
     * Publishes the held user again. It never passes through null (followers such as the mood
     * view model take every value as a user); an unchanged user tells no one again.
     */
    fun refresh() {
        val held = state.value ?: return
        state.value = held
    }
}
