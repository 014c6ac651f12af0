/*
 * Maps a nullable UserRole to yes/no capability checks and to the list of job statuses a role may
 * set. Each check is a membership or equality test against a fixed role set, so a null role, or
 * any role outside the set, gets false. OWNER and MANAGER share the broadest rights. SUPERVISOR
 * gets the rights to create jobs, change status, assign personnel and approve. Only OWNER sees
 * profit and loss or is shielded from removal.
 */
package com.dalvedex.app.util

import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.UserRole

object PermissionManager {

    // ── İş Yönetimi ─────────────────────────────────────────────────

    fun canCreateJob(role: UserRole?): Boolean =
        role in setOf(UserRole.OWNER, UserRole.MANAGER, UserRole.SUPERVISOR)

    /**
     * Editing and deleting are narrower than creating: SUPERVISOR can create a job but cannot edit
     * or delete it.
     */
    fun canEditJob(role: UserRole?): Boolean =
        role in setOf(UserRole.OWNER, UserRole.MANAGER)

    fun canDeleteJob(role: UserRole?): Boolean =
        role in setOf(UserRole.OWNER, UserRole.MANAGER)

    // ── İş Durumu Değiştirme ─────────────────────────────────────────

    fun canChangeStatus(role: UserRole?): Boolean =
        role in setOf(UserRole.OWNER, UserRole.MANAGER, UserRole.SUPERVISOR)

    fun canChangeAllStatuses(role: UserRole?): Boolean =
        role in setOf(UserRole.OWNER, UserRole.MANAGER)

    /**
     * Rolün geçiş yapabileceği durumlar; tam yetkili roller tüm durumları,
     * diğer yetkili roller yalnızca açık durumları görür.
     */
    fun allowedStatuses(role: UserRole?): List<JobStatus> =
        if (canChangeAllStatuses(role))
            /**
             * OWNER or MANAGER gets all eight listed statuses, including TAMAMLANDI, COMPLETED,
             * BLOCKED and IPTAL_EDILDI.
             */
            listOf(
                JobStatus.ACTIVE, JobStatus.ATANDI, JobStatus.DEVAM_EDIYOR,
                JobStatus.PAUSED, JobStatus.TAMAMLANDI, JobStatus.COMPLETED,
                JobStatus.BLOCKED, JobStatus.IPTAL_EDILDI
            )
        else if (canChangeStatus(role))
            /**
             * SUPERVISOR reaches this branch and gets only these four statuses; any role that
             * fails both checks, including null, gets the empty list.
             */
            listOf(JobStatus.ACTIVE, JobStatus.ATANDI, JobStatus.DEVAM_EDIYOR, JobStatus.PAUSED)
        else
            emptyList()

    // ── Ekip Yönetimi ────────────────────────────────────────────────

    fun canManagePersonnel(role: UserRole?): Boolean =
        role in setOf(UserRole.OWNER, UserRole.MANAGER)

    fun canAssignPersonnel(role: UserRole?): Boolean =
        role in setOf(UserRole.OWNER, UserRole.MANAGER, UserRole.SUPERVISOR)

    // ── Onay ─────────────────────────────────────────────────────────

    fun canApprove(role: UserRole?): Boolean =
        role in setOf(UserRole.OWNER, UserRole.MANAGER, UserRole.SUPERVISOR)

    // ── Kâr/Zarar ────────────────────────────────────────────────────

    fun canSeeProfitLoss(role: UserRole?): Boolean = role == UserRole.OWNER

    // ── Tüm işlere erişim ────────────────────────────────────────────

    fun canSeeAllJobs(role: UserRole?): Boolean =
        role in setOf(UserRole.OWNER, UserRole.MANAGER)

    // ── Ekipten çıkarma koruması ─────────────────────────────────────

    fun isProtectedFromRemoval(role: UserRole?): Boolean = role == UserRole.OWNER
}
