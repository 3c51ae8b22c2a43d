/*
 * Exception carrying an error code, default 100, and a body string.
 */
package me.melsavex.common.model

class ErrorMessage(val errorCode: Int = 100, val body: String = "") : Exception()
