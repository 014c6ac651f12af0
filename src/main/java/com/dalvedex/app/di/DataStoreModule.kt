package com.dalvedex.app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object DataStoreModule {
    /**
     * Singleton scope keeps one DataStore per file; DataStore disallows several active instances
     * for one file.
     */
    @Provides @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        context.getDataStore()
}
