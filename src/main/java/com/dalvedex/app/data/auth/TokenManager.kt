/*
 * Stores the tokens and user profile fields under fixed keys in one private preferences file. The
 * save methods commit through an editor with apply, and the getters read the same keys back. A
 * session counts as open only while the access token key is present, and clearAll removes just the
 * keys listed in the companion.
 */
package com.dalvedex.app.data.auth

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the session tokens and the signed-in user's info in SharedPreferences, so they survive
 * restarts. All calls are synchronous; reads come from the in-memory copy of the preferences.
 */
@Singleton
class TokenManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a getter
     * called right after the save already sees the new tokens.
     */
    fun saveTokens(accessToken: String, refreshToken: String) {
        prefs.edit()
            .putString(KEY_ACCESS_TOKEN, accessToken)
            .putString(KEY_REFRESH_TOKEN, refreshToken)
            .apply()
    }

    /**
     * Passing null for orgId or fullName removes that key, because putString with null acts as
     * remove, and the getter then returns null.
     */
    fun saveUserInfo(phone: String, role: String, userId: String, orgId: String?, fullName: String?) {
        prefs.edit()
            .putString(KEY_PHONE, phone)
            .putString(KEY_ROLE, role)
            .putString(KEY_USER_ID, userId)
            .putString(KEY_ORG_ID, orgId)
            .putString(KEY_FULL_NAME, fullName)
            .apply()
    }

    fun getAccessToken(): String? = prefs.getString(KEY_ACCESS_TOKEN, null)

    fun getRefreshToken(): String? = prefs.getString(KEY_REFRESH_TOKEN, null)

    fun getUserId(): String? = prefs.getString(KEY_USER_ID, null)

    fun getOrganizationId(): String? = prefs.getString(KEY_ORG_ID, null)

    fun getUserRole(): String? = prefs.getString(KEY_ROLE, null)

    /** Logged in means an access token is stored. */
    fun isLoggedIn(): Boolean = getAccessToken() != null

    /** Removes tokens and user info; other keys of the same file (e.g. the old PIN) stay. */
    fun clearAll() {
        // All removals go through one editor and one apply, so the tokens and user info are
        // cleared together.
        val editor = prefs.edit()
        listOf(KEY_ACCESS_TOKEN, KEY_REFRESH_TOKEN, KEY_PHONE, KEY_ROLE, KEY_USER_ID, KEY_ORG_ID, KEY_FULL_NAME)
            .forEach { editor.remove(it) }
        editor.apply()
    }

    private companion object {
        /**
         * These strings are the keys already on disk in installed apps; renaming one loses the
         * value stored under it.
         */
        const val PREFS_NAME = "dalvedex_auth"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_PHONE = "phone"
        const val KEY_ROLE = "role"
        const val KEY_USER_ID = "user_id"
        const val KEY_ORG_ID = "organization_id"
        const val KEY_FULL_NAME = "full_name"
    }
}
