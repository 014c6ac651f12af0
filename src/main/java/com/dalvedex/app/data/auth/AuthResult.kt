/*
 * Outcome of an auth call, with the same three cases as ApiResult but the message placed before
 * the code.
 */
package com.dalvedex.app.data.auth

/**
 * Outcome of an /auth call: the decoded data, a server refusal with its message, or no reply.
 */
sealed class AuthResult<out T> {
    data class Success<T>(val data: T) : AuthResult<T>()
    data class Error(val message: String, val code: Int?) : AuthResult<Nothing>()
    object NetworkError : AuthResult<Nothing>()
}
