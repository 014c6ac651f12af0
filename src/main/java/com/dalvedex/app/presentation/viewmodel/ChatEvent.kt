/*
 * Lists every one-off outcome the chat screen can be told about, so an exhaustive `when` over
 * ChatEvent must handle each case here.
 */
package com.dalvedex.app.presentation.viewmodel

import android.net.Uri

sealed class ChatEvent {
    data class  Error(val message: String)                       : ChatEvent()
    /**
     * Carries the measured distance alongside the allowed radius, so a receiver can compare or
     * show both without another lookup.
     */
    data class  OutOfRange(val distance: Double, val radiusMeters: Int) : ChatEvent()
    object      AlreadyCheckedIn                                 : ChatEvent()
    object      MessageSent                                      : ChatEvent()
    object      MessageDeleted                                   : ChatEvent()
    data class  DeleteFailed(val reason: String)                 : ChatEvent()
    object      JobUpdated                                       : ChatEvent()
    /**
     * The export events pass a Uri rather than file contents, so the receiver reaches the
     * generated file through it.
     */
    data class  PdfReady(val uri: Uri)                           : ChatEvent()
    data class  ExcelReady(val uri: Uri)                         : ChatEvent()
    object      CheckInSuccess                                   : ChatEvent()
}
