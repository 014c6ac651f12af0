package com.dalvedex.core.common.feature

/**
 * Uygulamanın feature flag listesi.
 * Her flag için default değer açıkça belirtilmiştir.
 */
enum class FeatureFlag(val key: String, val defaultValue: Boolean) {
    /** SAHABOT */
    SAHABOT_ENABLED("feature_sahabot_enabled", false),

    /** Sohbet */
    CHAT_ENABLED("feature_chat_enabled", true),

    /** Cloud sync */
    SYNC_ENABLED("feature_sync_enabled", false),

    /** Tekrarlayan işler */
    RECURRING_JOB_ENABLED("feature_recurring_job_enabled", true),

    /** Trigger'lar */
    TRIGGER_ENABLED("feature_trigger_enabled", true),

    /** Dinamik form tasarlayıcı */
    FORM_BUILDER_ENABLED("feature_form_builder_enabled", true),

    /** Kar-Zarar */
    PROFIT_LOSS_ENABLED("feature_profit_loss_enabled", true),

    /** Biyometrik giriş */
    BIOMETRIC_LOGIN_ENABLED("feature_biometric_login_enabled", false),
}
