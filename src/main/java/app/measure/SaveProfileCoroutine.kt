package app.measure

import androidx.lifecycle.viewModelScope
import app.result.Success
import kotlinx.coroutines.launch

fun saveProfileCoroutine(
    bodyArgs: String,
    heightArgs: String,
    weightArgs: String,
    distanceArgs: String,
    viewModel: MeasureViewModel,
    block: (Any?) -> Unit
) {
    // Runs in the view model scope, so the request outlives this fragment; the callback may still
    // call getMainActivity() after the view is gone.
    viewModel.viewModelScope.launch {
        val body = "\"body\":\"$bodyArgs\""
        val height = "\"height\":\"$heightArgs\""
        val weight = "\"weight\":\"$weightArgs\""
        val distance = "\"distance\":\"$distanceArgs\""
        // Builds JSON by hand without escaping, which holds only while the arguments are short
        // unit codes such as "mi" or "cm", e.g.
        // {"unit":{"body":"in","height":"ft","weight":"lb","distance":"mi"}}.
        val formatted = "{\"unit\":{$body,$height,$weight,$distance}}"
        val response = viewModel.useCase.userRepo.updateUnit(formatted)
        // On any non-Success response the block is called with null, so the screen can report the
        // failure.
        if (response is Success) {
            block(response.value!!)
        } else {
            block(null)
        }
    }
}
