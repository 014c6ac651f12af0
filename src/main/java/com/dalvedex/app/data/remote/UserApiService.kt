/*
 * Covers the caller's own profile, the organization's user list, and managing its users: invite,
 * direct creation, activation, role change, a related-data count and deletion. Every method is one
 * ApiClient call returning its ApiResult.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The caller's profile and the users of the caller's organization.
 */
@Singleton
class UserApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun getMyProfile(): ApiResult<UserProfileResponse> =
        apiClient.get("/v1/users/me")

    suspend fun updateMyProfile(req: UpdateProfileRequest): ApiResult<UserProfileResponse> =
        apiClient.put("/v1/users/me", req)

    suspend fun getOrgUsers(): ApiResult<List<UserProfileResponse>> =
        apiClient.get("/v1/users")

    /** Adds the phone's user (made if new) to the caller's organization with the given role. */
    suspend fun inviteUser(req: InviteUserRequest): ApiResult<UserProfileResponse> =
        apiClient.post("/v1/users/invite", req)

    suspend fun createPersonnel(req: UserCreateRequest): ApiResult<UserProfileResponse> =
        apiClient.post("/v1/users", req)

    /**
     * Targets the user by id in the path; the body is built from the new active flag alone.
     */
    suspend fun setUserActive(userId: String, active: Boolean): ApiResult<UserProfileResponse> =
        apiClient.patch("/v1/users/$userId/active", SetUserActiveRequest(active))

    /**
     * The role goes as a plain string, so nothing on this side rejects an unknown name.
     */
    suspend fun updateUserRole(userId: String, role: String): ApiResult<UserProfileResponse> =
        apiClient.patch("/v1/users/$userId/role", UpdateUserRoleRequest(role))

    /** How many records of each kind the user has in the organization. */
    suspend fun getRelatedData(userId: String): ApiResult<Map<String, Long>> =
        apiClient.get("/v1/users/$userId/related-data")

    suspend fun deleteUser(userId: String): ApiResult<Unit> =
        apiClient.delete("/v1/users/$userId")
}
