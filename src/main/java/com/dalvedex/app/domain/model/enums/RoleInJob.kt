/*
 * Two roles a person can hold within a job, each with a display label.
 */
package com.dalvedex.app.domain.model.enums

enum class RoleInJob(val displayName: String) {
    ASSIGNEE("Atanan"),
    SUPERVISOR("Denetçi")
}
