/*
 * Supplies the preferences DataStore kept in the "session" file to Hilt's singleton graph.
 * getDataStore wraps the file-private delegate so code outside this file reaches that same store.
 */
package com.dalvedex.app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The app's session preferences; the feature flags keep their own file. */
private val Context.sessionDataStore by preferencesDataStore(name = "session")

fun Context.getDataStore(): DataStore<Preferences> = sessionDataStore

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {
    @Provides @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        context.getDataStore()
}
