/*
 * Outcome of every ApiClient call; all service methods return it.
 */
package com.dalvedex.app.data.remote

/**
 * Outcome of an API call: the decoded data, a server refusal (HTTP status and message),
 * or no usable reply at all.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    /**
     * code is null when the status was a success but the data could not be decoded.
     */
    data class Error(val code: Int?, val message: String) : ApiResult<Nothing>()
    object NetworkError : ApiResult<Nothing>()
}
