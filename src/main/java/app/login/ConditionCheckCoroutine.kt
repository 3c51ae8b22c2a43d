package app.login

import android.app.Activity

suspend fun checkCondition(
    repository: LoginViewModel,
    placementId: String,
    adType: Int,
    activity: Activity,
    callback: (Boolean) -> Unit
) {
    // Loading is cleared before the callback runs; if loginWithSocial throws, it stays true.
    repository.mutableLoading.value = true
    val isConditionMet = repository.useCase.loginWithSocial(placementId, adType, activity)
    repository.mutableLoading.value = false
    callback(isConditionMet)
}
