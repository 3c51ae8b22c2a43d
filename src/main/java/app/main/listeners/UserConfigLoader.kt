/*
 * Fetches the user record through FetchIndexLambda on CoroutineRunner, applies it, and passes its
 * parsed Configs to onValue.
 */
package app.main.listeners

import app.main.MainViewModel

import app.remote.FetchIndexLambda
import app.remote.UserRepository
import app.result.Success
import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User
import app.network.CoroutineRunner

internal suspend fun MainViewModel.loadUserConfig(onValue: (Configs) -> Unit) {
	val result = (useCase.mainRepo as UserRepository)
		.let { CoroutineRunner.execute(FetchIndexLambda(it, 1, null)) }
	// Any non-Success result ends here, with nothing applied or reported; Configs that parse to
	// null also skip the callback.
	if (result is Success) {
		val user = result.value as User?
		applyConfig(user)
		val configs = Configs.getConfigFromJsonString(user!!.configs)
		if (configs != null) {
			onValue(configs)
		}
	}
}
