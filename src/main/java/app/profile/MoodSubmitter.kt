/*
 * Sends the mood as a JSON mood_state body through the view model's coordinator repository,
 * passing a successful result's value to onResult.
 */
package app.profile

import app.result.Success

class MoodSubmitter(
    private val viewModel: ServiceTypeW,
    private val mood: Int,
    private val onResult: (Any) -> Unit,
) {
    suspend fun submit() {
        val payload = """{"mood_state":$mood}"""
        val coordinator = viewModel.moodUseCase
        val result = coordinator.userRepo.signOutRemote(payload)
        // Any other result type is dropped silently, so onResult never runs.
        val success = result as? Success
        if (success != null) {
            onResult(success.value!!)
        }
    }
}
