package com.dalvedex.app.data.auth

/**
 * Outcome of verifying a code: either auth data for a single organization,
 * or a response listing the user's organizations.
 */
sealed class VerifyResult {
    /** The user belongs to exactly one organization. */
    data class SingleOrg(val authData: AuthData) : VerifyResult()

    /** The user belongs to several organizations. */
    data class MultiOrg(val response: VerifyCodeMultiOrgResponse) : VerifyResult()
}
