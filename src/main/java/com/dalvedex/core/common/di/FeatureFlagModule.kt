package com.dalvedex.core.common.di

import dagger.Module

/**
 * Feature Flag DI modülü.
 *
 * [FeatureFlagManager] [@Singleton] olarak tanımlandığı için Hilt otomatik oluşturur.
 * Bu modül boş kalır.
 */
@Module
object FeatureFlagModule
