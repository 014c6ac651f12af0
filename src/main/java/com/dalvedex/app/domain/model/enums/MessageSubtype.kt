/*
 * Message subtypes such as job, check-in or leave events.
 */
package com.dalvedex.app.domain.model.enums

enum class MessageSubtype {
    JOB_CREATED,
    CHECKIN,
    APPROVAL,
    ALARM,
    PARTICIPANT_ADDED,
    PARTICIPANT_REMOVED,
    TRIGGER_FIRED,
    TASK_ASSIGNED,
    LEAVE_REQUESTED,
    LEAVE_REVIEWED;

    companion object {
        /**
         * Exact, case-sensitive match: "ALARM" gives ALARM, while "alarm" or an unknown string
         * gives null.
         */
        fun fromString(value: String): MessageSubtype? {
            return entries.find { it.name == value }
        }
    }
}
