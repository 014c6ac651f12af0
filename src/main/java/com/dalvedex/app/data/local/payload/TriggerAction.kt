/*
 * Holds one serializable action: a type string plus optional, null-by-default fields for a form
 * template, a notification, a chat message or a task.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

@Serializable
data class TriggerAction(
    val type: String,
    val formTemplateId: String? = null,
    val notificationTitle: String? = null,
    val notificationBody: String? = null,
    val chatMessage: String? = null,
    val taskTitle: String? = null,
    val taskDescription: String? = null,
) {
    /**
     * The type field is a plain String, so decoding accepts values other than these constants.
     */
    companion object {
        const val TYPE_OPEN_FORM = "OPEN_FORM"
        const val TYPE_SEND_NOTIFICATION = "SEND_NOTIFICATION"
        const val TYPE_SEND_CHAT_MESSAGE = "SEND_CHAT_MESSAGE"
        const val TYPE_CREATE_TASK = "CREATE_TASK"
    }
}
