/*
 * Task lifecycle states with display labels and a fixed, forward-only transition table checked
 * through canTransitionTo.
 */
package com.dalvedex.app.domain.model.enums

enum class TaskStatus(val displayName: String) {
    PENDING("Bekliyor"),
    ASSIGNED("Atandi"),
    IN_PROGRESS("Devam Ediyor"),
    COMPLETED("Tamamlandi"),
    CANCELLED("Iptal Edildi");

    /**
     * Moving to the same state returns false, since no state lists itself; for example, PENDING to
     * PENDING is rejected.
     */
    fun canTransitionTo(next: TaskStatus): Boolean = next in allowedTransitions()

    /**
     * COMPLETED and CANCELLED map to empty sets, so they are terminal. CANCELLED can be reached
     * from every non-terminal state.
     */
    private fun allowedTransitions(): Set<TaskStatus> = when (this) {
        PENDING -> setOf(ASSIGNED, CANCELLED)
        ASSIGNED -> setOf(IN_PROGRESS, CANCELLED)
        IN_PROGRESS -> setOf(COMPLETED, CANCELLED)
        COMPLETED -> emptySet()
        CANCELLED -> emptySet()
    }
}
