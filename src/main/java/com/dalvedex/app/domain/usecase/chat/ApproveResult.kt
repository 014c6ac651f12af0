/*
 * Approval outcomes: success, an unauthorized caller, or a missing message.
 */
package com.dalvedex.app.domain.usecase.chat

sealed class ApproveResult {
    object Success          : ApproveResult()
    object Unauthorized     : ApproveResult()
    object MessageNotFound  : ApproveResult()
}
