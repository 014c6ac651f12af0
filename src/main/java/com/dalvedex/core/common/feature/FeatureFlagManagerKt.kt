@file:JvmName("FeatureFlagManagerKt")

package com.dalvedex.core.common.feature

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/** Feature Flag için ayrı DataStore instance'ı */
internal val Context.featureFlagDataStore by preferencesDataStore(name = "feature_flags")
