package com.dalvedex.app.domain.model.enums

/**
 * İş durumları
 */
enum class JobStatus(val displayName: String) {
    ACTIVE("Aktif"),                    // Aktif
    CRITICAL("Kritik"),                 // Kritik
    SUCCESS("Basarili"),                // Basarili
    PAUSED("Duraklatildi"),             // Duraklatılmış
    COMPLETED("Tamamlandi"),            // Tamamlandı
    BLOCKED("Bloke"),                   // Bloklanmış (yönetim uygular)

    /**
     * English and Turkish-named pairs coexist. COMPLETED and TAMAMLANDI share the label
     * "Tamamlandi" and the colour "#009688".
     */
    PENDING("Bekliyor"),                // Genel bekleyen
    DELETED("Silindi"),                 // Silinmiş
    ATANDI("Atandi"),                   // Atandı
    DEVAM_EDIYOR("Devam Ediyor"),       // Devam ediyor
    TAMAMLANDI("Tamamlandi"),           // Tamamlandı
    IPTAL_EDILDI("Iptal Edildi");      // İptal edildi (yönetim uygular)

    /** Renk hex kodu */
    fun badgeColor(): String = when (this) {
        ACTIVE         -> "#4CAF50"   // yeşil
        CRITICAL       -> "#F59E0B"   // turuncu (kritik uyarı)
        SUCCESS        -> "#22C55E"   // canlı yeşil (başarılı sonuç)
        PAUSED         -> "#FF9800"   // turuncu
        COMPLETED      -> "#009688"   // turkuaz (teal)
        TAMAMLANDI     -> "#009688"
        BLOCKED        -> "#DC2626"   // kırmızı (blok)
        PENDING        -> "#6B7280"   // gri
        DELETED        -> "#374151"   // koyu gri (silinmiş)
        ATANDI         -> "#2196F3"   // mavi (atandı)
        DEVAM_EDIYOR   -> "#4CAF50"   // yeşil
        IPTAL_EDILDI   -> "#9E9E9E"   // açık gri
    }

    /** Badge arka plan renginde yazı rengi */
    fun badgeTextColor(): String = "#FFFFFF"

    /** BLOCKED, DELETED veya IPTAL_EDILDI durumları pasif işaretlenir */
    val isBlocked: Boolean get() = this == BLOCKED || this == DELETED || this == IPTAL_EDILDI

    companion object {
        /** Atanmış iş wizard aşamalarında kullanılabilir durumlar */
        val WORKFLOW_STATUSES = listOf(ATANDI, ACTIVE, DEVAM_EDIYOR, PAUSED, COMPLETED, BLOCKED, IPTAL_EDILDI)
        /** Basit iş/takip içi seçilebilir durumlar (yönetimsiz — BLOCKED/IPTAL_EDILDI hariç) */
        val BASIC_STATUSES = listOf(ATANDI, ACTIVE, DEVAM_EDIYOR, PAUSED, COMPLETED)
        /** Sadece yönetim rolünün seçebileceği ek durumlar */
        val MANAGEMENT_ONLY_STATUSES = listOf(BLOCKED, IPTAL_EDILDI)
    }
}
