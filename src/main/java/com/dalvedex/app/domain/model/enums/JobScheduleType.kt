/*
 * Repeat schedule for a job: none, hourly or daily, with Turkish labels.
 */
package com.dalvedex.app.domain.model.enums

enum class JobScheduleType(val displayName: String) {
    NONE("Tekrarsız"),
    HOURLY("Saatlik"),
    DAILY("Günlük")
}
