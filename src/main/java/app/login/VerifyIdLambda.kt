/*
 * Clears the loading flag, then passes only the id to onVerified; the token is dropped.
 */
package app.login

class VerifyIdLambda(
    private val repository: LoginViewModel, private val onVerified: (String) -> Unit
) : Function2<String, String, Unit> {
    override fun invoke(verifiId: String, token: String) {
        repository.mutableLoading.value = false
        onVerified(verifiId)
    }
}
