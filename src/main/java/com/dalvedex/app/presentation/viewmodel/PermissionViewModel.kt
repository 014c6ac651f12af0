/*
 * Holds each role's permission flags for the UI as a map keyed by role name, and fills a local
 * table from built-in defaults and from the server. Creating the view model starts three
 * independent coroutines. The first seeds four default roles when no OWNER row exists. The second
 * mirrors the repository's stream into the exposed map. The third fetches the server's list and
 * inserts each row. updatePermission changes one flag: it checks the caller's rank, copies the
 * cached entity, saves it through the repository, then sends the change to the server.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.dao.PermissionDao
import com.dalvedex.app.data.local.entity.PermissionEntity
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.PermissionApiService
import com.dalvedex.app.data.remote.UpdatePermissionRemoteRequest
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IPermissionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads and updates go through the repository, while the seed and sync inserts go straight to the
 * DAO.
 */
@HiltViewModel
class PermissionViewModel @Inject constructor(
    private val repo: IPermissionRepository,
    private val permissionApiService: PermissionApiService,
    private val permissionDao: PermissionDao
) : ViewModel() {

    /**
     * Stays empty until the repository first emits, so updatePermission does nothing for any role
     * called before that.
     */
    private val _permissions = MutableStateFlow<Map<String, PermissionEntity>>(emptyMap())
    val permissions: StateFlow<Map<String, PermissionEntity>> = _permissions.asStateFlow()

    /**
     * Each call launches its own coroutine and returns at once, so seeding, collecting and syncing
     * run concurrently with no fixed order between them.
     */
    init {
        seedDefaultsIfEmpty()
        loadPermissions()
        // Backend'den yetkileri cek ve local'e yaz
        syncFromBackend()
    }

    private fun seedDefaultsIfEmpty() {
        viewModelScope.launch {
            // Only the OWNER row is checked: if it exists, none of the four inserts run, even when
            // other role rows are absent.
            val existing = permissionDao.getByRole("OWNER")
            if (existing == null) {
                Log.d("PermissionVM", "Permissions tablosu bos, default yetkiler ekleniyor")

                // The 17 flags narrow by rank: OWNER has all true, MANAGER all but canManageUsers,
                // SUPERVISOR five (approve progress, approve form, check-in details, check-in map,
                // assign tasks), and PERSONNEL none.
                permissionDao.insert(PermissionEntity(
                    role = "OWNER",
                    canCreateJob = true, canEditJob = true, canDeleteJob = true,
                    canAssignJob = true, canViewAllJobs = true, canViewStats = true,
                    canManageUsers = true, canApproveProgress = true,
                    canApproveForm = true, canApproveLeave = true,
                    canViewCheckinDetails = true, canViewCheckinMap = true,
                    canManageTriggers = true, canAssignTasks = true,
                    canExportReports = true, canManageCalendars = true,
                    canManageTemplates = true
                ))
                permissionDao.insert(PermissionEntity(
                    role = "MANAGER",
                    canCreateJob = true, canEditJob = true, canDeleteJob = true,
                    canAssignJob = true, canViewAllJobs = true, canViewStats = true,
                    canManageUsers = false, canApproveProgress = true,
                    canApproveForm = true, canApproveLeave = true,
                    canViewCheckinDetails = true, canViewCheckinMap = true,
                    canManageTriggers = true, canAssignTasks = true,
                    canExportReports = true, canManageCalendars = true,
                    canManageTemplates = true
                ))
                permissionDao.insert(PermissionEntity(
                    role = "SUPERVISOR",
                    canCreateJob = false, canEditJob = false, canDeleteJob = false,
                    canAssignJob = false, canViewAllJobs = false, canViewStats = false,
                    canManageUsers = false, canApproveProgress = true,
                    canApproveForm = true, canApproveLeave = false,
                    canViewCheckinDetails = true, canViewCheckinMap = true,
                    canManageTriggers = false, canAssignTasks = true,
                    canExportReports = false, canManageCalendars = false,
                    canManageTemplates = false
                ))
                permissionDao.insert(PermissionEntity(
                    role = "PERSONNEL",
                    canCreateJob = false, canEditJob = false, canDeleteJob = false,
                    canAssignJob = false, canViewAllJobs = false, canViewStats = false,
                    canManageUsers = false, canApproveProgress = false,
                    canApproveForm = false, canApproveLeave = false,
                    canViewCheckinDetails = false, canViewCheckinMap = false,
                    canManageTriggers = false, canAssignTasks = false,
                    canExportReports = false, canManageCalendars = false,
                    canManageTemplates = false
                ))
            }
        }
    }

    private fun loadPermissions() {
        viewModelScope.launch {
            // collect keeps running for the life of viewModelScope, and each emitted list replaces
            // the whole map. If two entries share a role, associateBy keeps the later one.
            repo.getAll().collect { list ->
                _permissions.value = list.associateBy { it.role }
            }
        }
    }

    private fun syncFromBackend() {
        viewModelScope.launch {
            try {
                // Only the network call moves to the IO dispatcher; the DAO inserts below run back
                // on the launching coroutine's dispatcher.
                val result = withContext(Dispatchers.IO) {
                    permissionApiService.getPermissions()
                }
                // Any result other than Success is dropped without a log entry; only thrown
                // exceptions reach the catch below.
                if (result is ApiResult.Success) {
                    result.data.forEach { dto ->
                        val entity = PermissionEntity(
                            role = dto.role,
                            canCreateJob = dto.canCreateJob,
                            canEditJob = dto.canEditJob,
                            canDeleteJob = dto.canDeleteJob,
                            canAssignJob = dto.canAssignJob,
                            canViewAllJobs = dto.canViewAllJobs,
                            canViewStats = dto.canViewStats,
                            canManageUsers = dto.canManageUsers,
                            canApproveProgress = dto.canApproveProgress,
                            canApproveForm = dto.canApproveForm,
                            canApproveLeave = dto.canApproveLeave,
                            canViewCheckinDetails = dto.canViewCheckinDetails,
                            canViewCheckinMap = dto.canViewCheckinMap,
                            canManageTriggers = dto.canManageTriggers,
                            canAssignTasks = dto.canAssignTasks,
                            canExportReports = dto.canExportReports,
                            canManageCalendars = dto.canManageCalendars,
                            canManageTemplates = dto.canManageTemplates
                        )
                        // Rows are inserted one at a time, so an exception partway through leaves
                        // the earlier rows written; the catch then logs it and stops the loop.
                        permissionDao.insert(entity)
                    }
                    Log.d("PermissionVM", "Backend'den yetkiler senkronize edildi")
                }
            } catch (e: Exception) {
                Log.d("PermissionVM", "Backend sync hatasi: ${e.message}")
            }
        }
    }

    /**
     * A null callerRole skips the rank check entirely. For example, with callerRole MANAGER, role
     * "MANAGER" returns without any change, while role "PERSONNEL" goes on to the update.
     */
    fun updatePermission(role: String, field: String, value: Boolean, callerRole: UserRole? = null) {
        viewModelScope.launch {
            if (callerRole != null) {
                // A caller may edit only roles strictly below its own, so no caller can edit its
                // own role or OWNER, and PERSONNEL can edit nothing.
                val editableRoles = when (callerRole) {
                    UserRole.OWNER -> listOf("MANAGER", "SUPERVISOR", "PERSONNEL")
                    UserRole.MANAGER -> listOf("SUPERVISOR", "PERSONNEL")
                    UserRole.SUPERVISOR -> listOf("PERSONNEL")
                    UserRole.PERSONNEL -> emptyList()
                }
                if (role !in editableRoles) return@launch
            }
            // If the role is not in the cached map, either because it is not loaded yet or because
            // it is unknown, the call ends with no local or remote write.
            val current = _permissions.value[role] ?: return@launch
            // An unrecognised field name yields the unchanged entity. That entity is still saved
            // through the repository, and the same field name is still sent to the server.
            val updated = when (field) {
                "canViewCheckinMap" -> current.copy(canViewCheckinMap = value)
                "canApproveForm" -> current.copy(canApproveForm = value)
                "canManageTemplates" -> current.copy(canManageTemplates = value)
                "canDeleteJob" -> current.copy(canDeleteJob = value)
                "canAssignTasks" -> current.copy(canAssignTasks = value)
                "canViewCheckinDetails" -> current.copy(canViewCheckinDetails = value)
                "canApproveLeave" -> current.copy(canApproveLeave = value)
                "canCreateJob" -> current.copy(canCreateJob = value)
                "canManageCalendars" -> current.copy(canManageCalendars = value)
                "canExportReports" -> current.copy(canExportReports = value)
                "canAssignJob" -> current.copy(canAssignJob = value)
                "canViewAllJobs" -> current.copy(canViewAllJobs = value)
                "canEditJob" -> current.copy(canEditJob = value)
                "canApproveProgress" -> current.copy(canApproveProgress = value)
                "canManageUsers" -> current.copy(canManageUsers = value)
                "canManageTriggers" -> current.copy(canManageTriggers = value)
                "canViewStats" -> current.copy(canViewStats = value)
                else -> current
            }
            // Lokale kaydet
            repo.update(updated)
            // Backend'e gonder — hata olursa local yine de guncellendi
            try {
                // A server failure is ignored, so the local change stays even if the server
                // rejected it. Local and server values can then differ until syncFromBackend
                // inserts the server's rows again, and that happens only when a new view model is
                // created.
                withContext(Dispatchers.IO) {
                    permissionApiService.updatePermission(
                        UpdatePermissionRemoteRequest(role, field, value)
                    )
                }
            } catch (_: Exception) {
                // Backend yoksa sessiz gec, local kaydedildi
            }
        }
    }
}
