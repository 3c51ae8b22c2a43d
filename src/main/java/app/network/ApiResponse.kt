package app.network

/**
 * A backend reply whose payload sits under the "data" key.
 */
data class ApiResponse<T>(val data: T?)
