/*
 * Keeps track of the current session user by storing that user's UUID as a string in Preferences
 * DataStore and exposing state flows derived from it. currentUserId parses the stored value,
 * currentUser follows that id into the user repository, and isLoggedIn and isReady turn those two
 * into booleans. selectUser and clearCurrentUser write or remove the key, and every flow built on
 * dataStore.data picks up the change. initDefaultUserIfNeeded checks the stored id against the
 * database and falls back to the token manager's user id. Each flow stays active for 5 seconds
 * after its last collector stops.
 */
package com.dalvedex.app.presentation.viewmodel

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.BuildConfig
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.seeder.MockDataSeeder
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SessionViewModel @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val userRepo: IUserRepository,
    private val orgRepo: IOrganizationRepository,
    private val tokenManager: TokenManager
) : ViewModel() {

    companion object {
        /**
         * The value is a UUID in string form, and every read parses it. A value that fails to
         * parse is treated the same as having no user.
         */
        val KEY_CURRENT_USER = stringPreferencesKey("current_user_id")
    }

    /** Kaydedilmiş kullanıcı kimliği veya null — UUID olarak ayrıştırılamazsa null */
    val currentUserId: StateFlow<UUID?> = dataStore.data
        .map { prefs ->
            prefs[KEY_CURRENT_USER]?.let { runCatching { UUID.fromString(it) }.getOrNull() }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * flatMapLatest drops the previous user's repository flow whenever the id changes, so only the
     * latest id is observed. A null id emits null without touching the repository.
     */
    val currentUser: StateFlow<User?> = currentUserId
        .flatMapLatest { id -> if (id != null) userRepo.observeById(id) else flowOf(null) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * This reads the repository's first organization and does not depend on which user is
     * selected.
     */
    val organization: StateFlow<Organization?> = orgRepo.observeFirst()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** Kaydedilmiş bir kullanıcı kimliği varsa true */
    val isLoggedIn: StateFlow<Boolean> = currentUserId
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Seçili kullanıcı veritabanından yüklendiyse true.
     */
    val isReady: StateFlow<Boolean> = currentUser
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * The write runs in a coroutine, so the derived flows update only after the edit commits, not
     * when this call returns.
     */
    fun selectUser(userId: UUID) {
        viewModelScope.launch {
            dataStore.edit { it[KEY_CURRENT_USER] = userId.toString() }
        }
    }

    /**
     * Removing the key makes currentUserId null, so isLoggedIn, currentUser and isReady fall back
     * to false or null.
     */
    fun clearCurrentUser() {
        viewModelScope.launch {
            dataStore.edit { prefs -> prefs.remove(KEY_CURRENT_USER) }
        }
    }

    /**
     * Debug mock kullanıcı geçişleri — Release'de no-op.
     */
    fun switchToOwner() { if (BuildConfig.DEBUG) selectUser(MockDataSeeder.USER_OWNER) }
    fun switchToManager() { if (BuildConfig.DEBUG) selectUser(MockDataSeeder.USER_MANAGER) }
    fun switchToSupervisor() { if (BuildConfig.DEBUG) selectUser(MockDataSeeder.USER_SUPERVISOR) }
    fun switchToPersonnel1() { if (BuildConfig.DEBUG) selectUser(MockDataSeeder.USER_P1) }
    fun switchToPersonnel2() { if (BuildConfig.DEBUG) selectUser(MockDataSeeder.USER_P2) }

    /**
     * - Kayıtlı kullanıcı kimliği varsa: DB'de yoksa kaydı sil, her durumda başka bir şey yapma
     * - Kayıtlı kimlik yoksa ama TokenManager oturum açık diyorsa ve JWT.userId DB'de varsa,
     *   onu CurrentUser'a yaz
     * - Aksi halde hiçbir şey yapma
     */
    fun initDefaultUserIfNeeded() {
        viewModelScope.launch {
            // first() takes one snapshot straight from DataStore rather than from currentUserId,
            // whose initial value is null until it is collected.
            val currentPrefs = dataStore.data.first()
            val existingId = currentPrefs[KEY_CURRENT_USER]
                ?.let { runCatching { UUID.fromString(it) }.getOrNull() }

            // A stored string that is not a valid UUID ends up as null here, so the code treats it
            // as absent and the JWT branch below may replace it.
            if (existingId != null) {
                val storedUser = userRepo.getById(existingId)
                if (storedUser == null) {
                    dataStore.edit { it.remove(KEY_CURRENT_USER) }
                }
                // This returns whether or not the user was found, so a valid stored choice is
                // never replaced by the token's user.
                return@launch
            }

            // JWT'deki kullanıcı DB'de varsa userId'yi CurrentUser'a yaz
            if (tokenManager.isLoggedIn()) {
                // If the token has no user id or the id is not a valid UUID, this becomes null and
                // nothing is written.
                val jwtUserId = tokenManager.getUserId()
                    ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                // The id is stored only if the user exists in the database, so isReady can become
                // true once currentUser loads.
                if (jwtUserId != null && userRepo.getById(jwtUserId) != null) {
                    dataStore.edit { it[KEY_CURRENT_USER] = jwtUserId.toString() }
                }
            }
        }
    }
}
