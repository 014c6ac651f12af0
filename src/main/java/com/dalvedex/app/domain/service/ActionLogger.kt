/*
 * Records audit actions by inserting a PendingActionLogEntity through the DAO from a background
 * coroutine. Each entry gets a fresh random UUID, enum names stored as strings, the wall-clock
 * time in milliseconds and synced set to false. Insert failures are caught and written to Logcat,
 * not thrown back to callers.
 */
package com.dalvedex.app.domain.service

import android.util.Log
import com.dalvedex.app.data.local.dao.PendingActionLogDao
import com.dalvedex.app.data.local.entity.PendingActionLogEntity
import com.dalvedex.app.domain.model.enums.ActionCategory
import com.dalvedex.app.domain.model.enums.ActionCode
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Writes audit log entries as pending action logs.
 * Every call is fire-and-forget on Dispatchers.IO — never blocks the caller.
 */
@Singleton
class ActionLogger @Inject constructor(
    private val pendingActionLogDao: PendingActionLogDao
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later log calls still
     * run; nothing here cancels the scope, so it lives as long as this singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun log(
        organizationId: String,
        actorId:        String,
        actorRole:      String,
        category:       ActionCategory,
        actionCode:     ActionCode,
        resourceId:     String?  = null,
        resourceType:   String?  = null,
        payloadJson:    String?  = null
    ) {
        // Launches run concurrently on IO threads, so rapid calls may insert out of call order;
        // the timestamp is read when the coroutine runs, not when log is called.
        scope.launch {
            try {
                pendingActionLogDao.insert(
                    PendingActionLogEntity(
                        id             = UUID.randomUUID().toString(),
                        organizationId = organizationId,
                        actorId        = actorId,
                        actorRole      = actorRole,
                        category       = category.name,
                        actionCode     = actionCode.name,
                        resourceId     = resourceId,
                        resourceType   = resourceType,
                        payloadJson    = payloadJson,
                        timestamp      = System.currentTimeMillis(),
                        synced         = false
                    )
                )
            } catch (e: Exception) {
                Log.e("ActionLogger", "Failed to log action: ${actionCode.name}", e)
            }
        }
    }
}
