package com.dalvedex.core.common.feature

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Feature flag yönetim sınıfı.
 * DataStore'da key-value olarak sakladığı feature flag değerlerini
 * Flow veya suspend fonksiyonlarla sunar.
 *
 * Örnek kullanım:
 * ```
 * featureFlagManager.isEnabled(FeatureFlag.SAHABOT_ENABLED)
 * ```
 */
@Singleton
class FeatureFlagManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val dataStore = context.featureFlagDataStore

    /**
     * Belirtilen flag'ın aktif olup olmadığını Flow olarak döner.
     */
    fun isEnabled(flag: FeatureFlag): Flow<Boolean> {
        // Stored values are looked up by the key string, so renaming it orphans the saved value.
        val key = booleanPreferencesKey(flag.key)
        // An unset key falls back to the enum default, so changing a defaultValue changes
        // behaviour for every user who never set that flag.
        return dataStore.data.map { it[key] ?: flag.defaultValue }
    }

    /**
     * Tek seferlik (anlık) kontrol.
     */
    suspend fun isEnabledOnce(flag: FeatureFlag): Boolean {
        // Takes the current stored value, then stops collecting.
        return isEnabled(flag).first()
    }

    /**
     * Flag değerini güncelle.
     */
    suspend fun setEnabled(flag: FeatureFlag, enabled: Boolean) {
        val key = booleanPreferencesKey(flag.key)
        dataStore.edit { prefs ->
            prefs[key] = enabled
        }
    }

    /**
     * Tüm flag'leri default değerlerine sıfırla.
     */
    suspend fun resetAll() {
        dataStore.edit { prefs ->
            FeatureFlag.values().forEach { flag ->
                val key = booleanPreferencesKey(flag.key)
                // This writes explicit values rather than removing keys, so later changes to enum
                // defaults will not reach users who have been reset.
                prefs[key] = flag.defaultValue
            }
        }
    }
}
