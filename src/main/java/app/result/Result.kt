package app.result

/**
 * The outcome of a call: Success carries its data, ErrorResult the exception that ended it.
 * Callers read Success as `.data` or `.value`, and ErrorResult as `.error` or `.exception`.
 */
sealed class Result<out T>

/**
 * value is the same field as data, under the other name callers read.
 */
data class Success<out T>(val data: T) : Result<T>() {
    val value: T get() = data
}

data class ErrorResult(val error: Exception) : Result<Nothing>() {
    val exception: Exception get() = error
}
