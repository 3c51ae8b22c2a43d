package app.network

import java.io.IOException

/**
 * Thrown by a call made while the device has no network; callers tell it apart with `is`.
 */
class NoNetworkException : IOException("No network connection")
