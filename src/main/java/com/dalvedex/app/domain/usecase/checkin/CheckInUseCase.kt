/*
 * Records a worker's check-in at a job. invoke first confirms that the job and user share an
 * organization and that no check-in exists today, then measures the great-circle distance to the
 * job's coordinates and either returns OutOfRange or stores the check-in. insertCheckIn builds one
 * CheckInPayload and saves it locally as a PENDING SYSTEM/CHECKIN chat message. It then sends the
 * check-in to the check-in API and the same JSON to the chat API. The chat result moves the local
 * row to SENT or FAILED.
 */
package com.dalvedex.app.domain.usecase.checkin

import android.content.Context
import com.dalvedex.app.data.local.payload.CheckInPayload
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.CheckInApiService
import com.dalvedex.app.data.remote.CheckInRemoteRequest
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.util.GeocoderCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class CheckInUseCase @Inject constructor(
    private val chatRepo: IChatRepository,
    private val jobRepo: IJobRepository,
    private val userRepo: IUserRepository,
    private val checkInApiService: CheckInApiService,
    private val chatApiService: ChatApiService,
    @ApplicationContext private val context: Context,
) {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Gives true only when both the job and the user exist and their organizationId values match;
     * a missing job or user gives false.
     */
    private suspend fun belongsToSameOrg(jobId: UUID, userId: UUID): Boolean {
        val job = jobRepo.getById(jobId) ?: return false
        val user = userRepo.getById(userId) ?: return false
        return job.organizationId == user.organizationId
    }

    suspend operator fun invoke(
        jobId: UUID,
        userId: UUID,
        currentLat: Double,
        currentLng: Double,
        overrideOutOfRange: Boolean = false,
    ): CheckInResult {
        if (!belongsToSameOrg(jobId, userId)) return CheckInResult.AlreadyCheckedIn
        if (chatRepo.hasCheckedInToday(jobId, userId)) return CheckInResult.AlreadyCheckedIn

        val job = jobRepo.getById(jobId)
        // The address is resolved before the location check, so it is stored on both insert paths.
        val address = reverseGeocode(currentLat, currentLng)
        val jobLat = job?.lat
        val jobLng = job?.lng
        val radiusMeters = job?.radiusMeters

        // A job without usable coordinates skips the range check. The row is stored with distance
        // 0.0, withinRange true, no override and null job coordinates.
        if (job == null || !job.hasValidLocation || jobLat == null || jobLng == null || radiusMeters == null) {
            insertCheckIn(jobId, userId, currentLat, currentLng, 0.0, true, false, address, null, null, null)
            return CheckInResult.Success
        }

        val distance = haversineMeters(currentLat, currentLng, jobLat, jobLng)
        // The bound is inclusive: with a radius of 100, a distance of exactly 100.0 m counts as in
        // range.
        val isWithinRange = distance <= radiusMeters

        // Nothing is stored on this path. The caller receives the distance and radius and may call
        // again with overrideOutOfRange set to record the check-in anyway.
        if (!isWithinRange && !overrideOutOfRange) {
            return CheckInResult.OutOfRange(distance, radiusMeters)
        }

        insertCheckIn(
            jobId = jobId, userId = userId,
            lat = currentLat, lng = currentLng,
            distance = distance,
            isWithinRange = isWithinRange,
            overrideConfirmed = !isWithinRange && overrideOutOfRange,
            address = address,
            branchLat = jobLat, branchLng = jobLng, radiusMeters = radiusMeters,
        )
        return CheckInResult.Success
    }

    private suspend fun insertCheckIn(
        jobId: UUID, userId: UUID,
        lat: Double, lng: Double,
        distance: Double, isWithinRange: Boolean,
        overrideConfirmed: Boolean, address: String,
        branchLat: Double?, branchLng: Double?, radiusMeters: Int?,
    ) {
        // A null job or null workStartTime means the check-in is never marked late.
        val job = jobRepo.getById(jobId)
        val workStartTime = job?.workStartTime
        val isLateCheckIn = if (job != null && workStartTime != null) {
            val cal = Calendar.getInstance()
            val nowMin = cal[Calendar.HOUR_OF_DAY] * 60 + cal[Calendar.MINUTE]
            val parts = workStartTime.split(":")
            // workStartTime is read as hours and minutes split on a colon, and a missing or
            // non-numeric part counts as 0. For example, "08:30" with a tolerance of 10 gives
            // startMin 510, so the check-in is late only after 08:40 device time.
            val startMin = (parts.getOrNull(0)?.toIntOrNull() ?: 0) * 60 + (parts.getOrNull(1)?.toIntOrNull() ?: 0)
            nowMin > startMin + job.checkInToleranceMinutes
        } else false

        val payload = CheckInPayload(
            lat = lat, lng = lng,
            distance = distance, withinRange = isWithinRange,
            overrideConfirmed = overrideConfirmed, isLateEntry = isLateCheckIn,
            address = address,
            jobLat = branchLat, jobLng = branchLng,
            radiusMeters = radiusMeters,
        )

        // Lokala checkin-rad direkt (SYSTEM / CHECKIN)
        val localId = UUID.randomUUID()
        // The same JSON string goes into the local row and the remote chat message, and
        // clientLocalId carries the local id so the server copy can be matched to this row.
        val payloadStr = json.encodeToString(CheckInPayload.serializer(), payload)
        chatRepo.save(
            ChatMessage(
                id = localId, jobId = jobId, senderUserId = userId,
                type = MessageType.SYSTEM, subtype = MessageSubtype.CHECKIN,
                payloadJson = payloadStr, createdAt = Instant.now(),
                deliveryState = DeliveryState.PENDING,
            )
        )

        // Skicka till backend; fel ignoreras
        try {
            checkInApiService.checkIn(
                CheckInRemoteRequest(
                    jobId = jobId.toString(),
                    latitude = lat, longitude = lng,
                    overrideOutOfRange = overrideConfirmed,
                )
            )
        } catch (_: Exception) { }

        // Skicka check-in som chattmeddelande och uppdatera leveransstatus
        try {
            // Delivery state follows the returned ApiResult; a NetworkError or a thrown exception
            // leaves the row PENDING.
            val result = withContext(Dispatchers.IO) {
                chatApiService.insertCheckInChatResult(
                    jobId = jobId.toString(),
                    payload = payloadStr,
                    clientLocalId = localId.toString(),
                )
            }
            when (result) {
                is ApiResult.Success -> chatRepo.updateDeliveryState(localId, DeliveryState.SENT)
                is ApiResult.Error   -> chatRepo.updateDeliveryState(localId, DeliveryState.FAILED)
                is ApiResult.NetworkError -> {}
            }
        } catch (_: Exception) {}
    }

    private suspend fun reverseGeocode(lat: Double, lng: Double): String {
        // The result is joined as locality, subLocality, thoroughfare and then " No:" with the
        // number. A null geocoder result or all-null fields fall back to the plain "lat, lng"
        // text.
        val addr = GeocoderCompat.reverseGeocode(context, lat, lng) ?: return "$lat, $lng"
        return buildString {
            addr.locality?.let { append(it) }
            addr.subLocality?.let { append(", $it") }
            addr.thoroughfare?.let { append(", $it") }
            addr.subThoroughfare?.let { append(" No:$it") }
        }.ifBlank { "$lat, $lng" }
    }

    private fun haversineMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        // Mean Earth radius in meters. For example, 0.001 degrees of latitude comes out at about
        // 111 m.
        val R = 6_371_000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        // The central angle is computed as 2·atan2(√a, √(1−a)) and multiplied by R to give the
        // distance in meters.
        return R * 2 * atan2(sqrt(a), sqrt(1 - a))
    }
}
