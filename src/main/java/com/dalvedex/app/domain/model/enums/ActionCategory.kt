package com.dalvedex.app.domain.model.enums

enum class ActionCategory {
    /** Auth işlemleri (login/logout/token refresh/OTP) */
    AUTH,

    /** İş işlemleri */
    JOB,

    /** Görev işlemleri */
    TASK,

    /** Kullanıcı yönetimi */
    USER,

    /** Sohbet işlemleri */
    CHAT,

    /** Form yönetimi */
    FORM,

    /** Alarm/Tetikleyici işlemleri */
    TRIGGER,

    /** İzin yönetimi */
    LEAVE,

    /** Takvim/Etkinlik işlemleri */
    CALENDAR,

    /** Giriş/Çıkış kayıtları */
    CHECKIN,

    /** Yetki yönetimi */
    PERMISSION,

    /** Gider/Gelir işlemleri */
    PROFIT_LOSS,

    /** Organizasyon yönetimi */
    ORGANIZATION,

    /** Bildirim yönetimi */
    NOTIFICATION,

    /** Medya yükleme/silme */
    MEDIA,

    /** Sistem işlemleri (sync/error) */
    SYSTEM,
    ;

    companion object {
        /**
         * Ignores case, so "auth" and "Auth" both give AUTH. An unknown or empty name returns null
         * instead of throwing.
         */
        fun fromName(name: String): ActionCategory? =
            entries.find { it.name.equals(name, ignoreCase = true) }
    }
}
