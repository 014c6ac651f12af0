/*
 * Organization roles whose permission checks depend only on the role itself. OWNER passes every
 * check, and PERSONNEL passes only canFillForm. SUPERVISOR also passes job creation, approval,
 * personnel and task assignment, status changes, form approval and viewing all leaves. MANAGER
 * passes every check except canSeeProfitLoss.
 */
package com.dalvedex.app.domain.model.enums

enum class UserRole {
    OWNER,
    MANAGER,
    SUPERVISOR,
    PERSONNEL;

    /**
     * Each check builds its set on every call. Adding a role means adding it to every set that
     * should include it.
     */
    fun canCreateJob(): Boolean = this in setOf(OWNER, MANAGER, SUPERVISOR)
    fun canApprove(): Boolean = this in setOf(OWNER, MANAGER, SUPERVISOR)
    fun canAssignPersonnel(): Boolean = this in setOf(OWNER, MANAGER, SUPERVISOR)
    fun canSeeProfitLoss(): Boolean = this == OWNER
    fun canSeeAllJobs(): Boolean = this in setOf(OWNER, MANAGER)
    fun canEditJob(): Boolean = this in setOf(OWNER, MANAGER)
    fun canDeleteJob(): Boolean = this in setOf(OWNER, MANAGER)
    fun canChangeStatus(): Boolean = this in setOf(OWNER, MANAGER, SUPERVISOR)
    /**
     * This differs from canChangeStatus only by leaving out SUPERVISOR.
     */
    fun canChangeAllStatuses(): Boolean = this in setOf(OWNER, MANAGER)
    fun canManagePersonnel(): Boolean = this in setOf(OWNER, MANAGER)
    fun canCreateFormTemplate(): Boolean = this in setOf(OWNER, MANAGER)
    /**
     * Returns true for every role, including PERSONNEL.
     */
    fun canFillForm(): Boolean = true
    fun canApproveForm(): Boolean = this in setOf(OWNER, MANAGER, SUPERVISOR)
    fun canManageTriggers(): Boolean = this in setOf(OWNER, MANAGER)
    fun canAssignTasks(): Boolean = this in setOf(OWNER, MANAGER, SUPERVISOR)
    fun canApproveLeave(): Boolean = this in setOf(UserRole.OWNER, UserRole.MANAGER)
    fun canViewAllLeaves(): Boolean =
        this in setOf(UserRole.OWNER, UserRole.MANAGER, UserRole.SUPERVISOR)
}
