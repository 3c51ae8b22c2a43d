/*
 * Strips a leading 0 or country code from a typed number, then prefixes "+" and the code.
 * CheckPhoneJob checks the result. Only a Success whose value is true passes the number on;
 * otherwise onFailure gets a string resource id or -1.
 */
package app.login

import java.net.SocketTimeoutException

import auth.CheckPhoneJob
import app.network.CoroutineRunner
import me.melsavex.app.R
import app.result.ErrorResult
import app.network.NoNetworkException
import app.result.Success

suspend fun normalizePhoneNumber(
    rawPhone: String,
    phoneCode: String,
    repository: LoginViewModel,
    onSuccess: (String) -> Unit,
    onFailure: (Int) -> Unit
) {
    val cleanedPhone = when {
        // An empty rawPhone throws here. With code 84, "0912" becomes "912" and then "+84912".
        rawPhone[0].toString() == "0" -> {
            rawPhone.replaceFirst(Regex("0"), "")
        }
        // Without a plus, the code is stripped only from numbers longer than 10 characters.
        rawPhone.startsWith(phoneCode) && rawPhone.count() > 10 -> {
            rawPhone.replaceFirst(Regex(phoneCode), "")
        }
        rawPhone.startsWith("+$phoneCode") -> {
            val phoneStartWithPlusCode = "\\+${phoneCode}"
            rawPhone.replaceFirst(Regex(phoneStartWithPlusCode), "")
        }
        else -> rawPhone
    }
    
    val normalizedPhone = "+$phoneCode$cleanedPhone"
    when (val result = CoroutineRunner.execute(CheckPhoneJob(repository.useCase.apiService, "phone", normalizedPhone, null, null))) {
        is Success -> {
            if (result.value == true) {
                onSuccess(normalizedPhone)
            } else {
                onFailure(-1)
            }
        }
        else -> {
            // Loading is cleared only on this branch.
            repository.mutableLoading.value = false
            val errorMessage = when ((result as? ErrorResult)?.exception) {
                is SocketTimeoutException -> R.string.txt_time_out
                is NoNetworkException -> R.string.toast_no_network
                else -> -1
            }
            onFailure(errorMessage)
        }
    }
}
