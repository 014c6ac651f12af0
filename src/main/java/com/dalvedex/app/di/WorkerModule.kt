/*
 * Builds a WorkManager configuration whose worker factory comes from Hilt, so workers can be
 * created with injected dependencies. Logging is set to DEBUG level and above, and the
 * configuration is shared as a singleton.
 */
package com.dalvedex.app.di

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object WorkerModule {
    /**
     * Hilt WorkerFactory'yi kullanan özel bir WorkManager konfigürasyonu sağlar.
     */
    @Provides
    @Singleton
    fun provideWorkManagerConfiguration(workerFactory: HiltWorkerFactory): Configuration =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(android.util.Log.DEBUG)
            .build()
}
