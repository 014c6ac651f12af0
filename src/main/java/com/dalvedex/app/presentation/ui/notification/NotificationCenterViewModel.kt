/*
 * Keeps a notification list in step with the local store for the current user and organization,
 * and copies the backend's notifications into that store when either id changes. The list flow
 * switches its source whenever setUserAndOrg updates the two ids. Rows inserted through the DAO
 * reach the screen by way of that observed flow. Read marks go to the repository first and then to
 * the backend, and remote failures are ignored.
 */
package com.dalvedex.app.presentation.ui.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.local.dao.NotificationDao
import com.dalvedex.app.data.local.entity.NotificationEntity
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.NotificationApiService
import com.dalvedex.app.domain.model.Notification
import com.dalvedex.app.domain.model.enums.NotificationType
import com.dalvedex.app.domain.repository.INotificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationCenterViewModel @Inject constructor(
    private val notifRepo: INotificationRepository,
    private val notificationApiService: NotificationApiService,
    private val notificationDao: NotificationDao,
    private val tokenManager: TokenManager,
) : ViewModel() {

    private val _userId = MutableStateFlow<UUID?>(null)
    private val _orgId = MutableStateFlow<UUID?>(null)

    /**
     * flatMapLatest cancels the previous observation when the ids change. With no org id it
     * observes by user alone, and with no user id it emits an empty list. Upstream stays active
     * for 5 seconds after the last collector leaves.
     */
    val notifications: StateFlow<List<Notification>> = combine(_userId, _orgId) { uid, oid -> uid to oid }
        .flatMapLatest { (uid, oid) ->
            when {
                uid != null && oid != null -> notifRepo.observeByUserAndOrg(uid, oid)
                uid != null -> notifRepo.observeByUser(uid)
                else -> flowOf(emptyList())
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = emptyList()
        )

    fun setUserAndOrg(userId: UUID, orgId: UUID) {
        // Comparing before assigning means a repeated call with the same pair updates nothing and
        // triggers no new fetch.
        val changed = _userId.value != userId || _orgId.value != orgId
        _userId.value = userId
        _orgId.value = orgId
        if (changed) {
            fetchFromBackend(userId, orgId)
        }
    }

    private fun fetchFromBackend(userId: UUID, orgId: UUID) {
        viewModelScope.launch {
            try {
                // Only the first page of up to 100 items is requested, so later pages never reach
                // the local store.
                val result = notificationApiService.getNotifications(page = 0, size = 100)
                if (result is ApiResult.Success) {
                    result.data.content.forEach { dto ->
                        // Skip entries with unparseable IDs
                        val notifId = runCatching { UUID.fromString(dto.id) }.getOrNull() ?: return@forEach
                        notificationDao.insert(
                            NotificationEntity(
                                id = notifId,
                                organizationId = orgId,
                                userId = userId,
                                title = dto.title,
                                body = dto.body,
                                type = dto.notificationType?.let {
                                    // A missing or unknown type name falls back to JOB_ASSIGNED,
                                    // and a malformed reference id becomes null instead of
                                    // dropping the row.
                                    runCatching { NotificationType.valueOf(it) }.getOrNull()
                                } ?: NotificationType.JOB_ASSIGNED,
                                referenceId = dto.referenceId?.let { runCatching { UUID.fromString(it) }.getOrNull() },
                                isRead = dto.read,
                                createdAt = dto.createdAt?.let {
                                    // A missing or unparseable timestamp is replaced by the time
                                    // of insertion.
                                    runCatching { Instant.parse(it) }.getOrNull()
                                } ?: Instant.now(),
                            )
                        )
                    }
                }
            } catch (_: Exception) {
                // fallback to local data already shown
            }
        }
    }

    fun markAsRead(id: UUID) {
        viewModelScope.launch {
            // The local mark runs first, so the observed list updates even when the network call
            // fails silently.
            notifRepo.markAsRead(id)
            try { notificationApiService.markAsRead(id.toString()) } catch (_: Exception) {}
        }
    }

    fun markAllAsRead() {
        viewModelScope.launch {
            // With no user set, the local step is skipped but the backend call still runs.
            _userId.value?.let { notifRepo.markAllAsRead(it) }
            try { notificationApiService.markAllAsRead() } catch (_: Exception) {}
        }
    }
}
