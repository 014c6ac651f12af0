/*
 * Builds the JSON body for creating a job on the server and maps a domain job into it. The mapping
 * turns enums into their names and ids and dates into strings, and fills every field except
 * isTemplate, which keeps its null default.
 */
package com.dalvedex.app.data.remote

import com.dalvedex.app.domain.model.Job
import kotlinx.serialization.Serializable

/**
 * Only title has no default, so a request can be built from a title alone; scheduleType then falls
 * back to "NONE".
 */
@Serializable
data class JobCreateRemoteRequest(
    val id: String? = null,
    val title: String,
    val description: String? = null,
    val scheduleType: String = "NONE",
    val timeMode: String? = null,
    val organizationId: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val geofenceRadius: Int? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val category: String? = null,
    val isTemplate: Boolean? = null,
)

/** The body that creates [this] job on the server under its own id. */
fun Job.toCreateRemoteRequest() = JobCreateRemoteRequest(
    id               = id.toString(),
    title            = title,
    description      = description,
    scheduleType     = scheduleType.name,
    timeMode         = timeMode.name,
    organizationId   = organizationId.toString(),
    address          = address,
    latitude         = lat,
    longitude        = lng,
    geofenceRadius   = radiusMeters,
    startDate        = startAt?.toString(),
    endDate          = endAt?.toString(),
    category         = tab,
)
