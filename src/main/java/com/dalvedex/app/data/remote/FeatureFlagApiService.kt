/*
 * Fetches the organization's feature flags with one GET; the reply is a plain list, not a page.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The feature flags the server sets for the organization.
 */
@Singleton
class FeatureFlagApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun getFlags(): ApiResult<List<FeatureFlagRemoteDTO>> =
        apiClient.get("/v1/feature-flags")
}
