/*
 * Exception carrying only a caller-supplied message, for a file judged too large.
 */
package com.dalvedex.app.domain.model.exception

class FileTooLargeException(message: String) : Exception(message)
