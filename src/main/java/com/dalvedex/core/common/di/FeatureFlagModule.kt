package com.dalvedex.core.common.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Feature Flag DI modülü.
 *
 * [FeatureFlagManager] [@Singleton] olarak tanımlandığı için Hilt otomatik oluşturur.
 * Bu modül boş kalır.
 */
@Module
@InstallIn(SingletonComponent::class)
object FeatureFlagModule
