/*
 * Reads the organization's role permission rows and changes them through a PATCH on the same
 * collection path, which returns no body.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The permission table of the organization, one row per role.
 */
@Singleton
class PermissionApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun getPermissions(): ApiResult<List<PermissionRemoteDto>> =
        apiClient.get("/v1/permissions")

    suspend fun updatePermission(req: UpdatePermissionRemoteRequest): ApiResult<Unit> =
        apiClient.patch("/v1/permissions", req)
}
