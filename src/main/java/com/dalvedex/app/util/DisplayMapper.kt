/*
 * Turns uppercase code strings for actions, events, trigger and transition types, statuses, roles
 * and message types into fixed Turkish labels. Each function is a stateless, exact, case-sensitive
 * match on one argument, so the calls can happen in any order. Most non-null unmatched codes come
 * back unchanged, but the two action-type functions return a generic label. Null handling differs:
 * some functions return "Bilinmeyen", others an empty string.
 */
package com.dalvedex.app.util

/**
 * Matching is exact, so a lowercase value such as "create_task" misses every branch and falls to
 * the default.
 */
object DisplayMapper {

    // --- ActionType (SCREAMING_SNAKE_CASE kod degeri -> Turkce gosterim) ---
    fun actionTypeToDisplay(type: String?): String = when (type) {
        "SEND_NOTIFICATION" -> "Bildirim Gönder"
        "OPEN_FORM" -> "Form Aç"
        "SEND_CHAT_MESSAGE" -> "Mesaj Gönder"
        "CREATE_TASK" -> "Görev Oluştur"
        else -> "Aksiyon"
    }

    /**
     * Covers the same four action codes as actionTypeToDisplay, and both null and unknown codes
     * give the generic completed label, never the raw code.
     */
    fun actionTypeToPastTense(type: String?): String = when (type) {
        "SEND_NOTIFICATION" -> "Bildirim gönderildi"
        "OPEN_FORM" -> "Form açıldı"
        "SEND_CHAT_MESSAGE" -> "Mesaj gönderildi"
        "CREATE_TASK" -> "Görev oluşturuldu"
        else -> "Aksiyon tamamlandı"
    }

    // --- SourceEvent -> Turkce display ---
    fun sourceEventToDisplay(event: String?): String = when (event) {
        "TASK_ASSIGNED" -> "Görev Atandı"
        "TASK_COMPLETED" -> "Görev Tamamlandı"
        "CHECKIN", "CHECK_IN" -> "Sahaya Giriş"
        "CHECKOUT", "CHECK_OUT" -> "Sahadan Çıkış"
        "OUT_OF_AREA" -> "Alan Dışı Tespit"
        "FORM_SUBMITTED" -> "Form Gönderildi"
        "FORM_APPROVED" -> "Form Onaylandı"
        "FORM_REJECTED" -> "Form Reddedildi"
        "LEAVE_REQUESTED" -> "İzin Talebi"
        "LEAVE_APPROVED" -> "İzin Onaylandı"
        "LEAVE_REJECTED" -> "İzin Reddedildi"
        "PROGRESS_SUBMITTED" -> "İlerleme Kaydedildi"
        "PROGRESS_APPROVED" -> "İlerleme Onaylandı"
        // The separate null branch lets else smart-cast event to a non-null String. An unlisted
        // code such as "FOO" is therefore returned unchanged, and the return type stays non-null.
        null -> "Bilinmeyen"
        else -> event
    }

    // --- TriggerType -> Turkce display ---
    fun triggerTypeToDisplay(type: String?): String = when (type) {
        "GEOFENCE" -> "Konum"
        "TIME" -> "Zaman"
        "EVENT" -> "Olay"
        null -> "Bilinmeyen"
        else -> type
    }

    // --- TransitionType -> Turkce display ---
    fun transitionTypeToDisplay(type: String): String = when (type) {
        "ENTER" -> "Giriş"
        "EXIT" -> "Çıkış"
        "DWELL" -> "Bekleme"
        else -> type
    }

    // --- TaskStatus -> Turkce display ---
    fun taskStatusToDisplay(status: String?): String = when (status) {
        "PENDING" -> "Beklemede"
        "ASSIGNED" -> "Atandı"
        "IN_PROGRESS" -> "Devam Ediyor"
        "COMPLETED" -> "Tamamlandı"
        "CANCELLED" -> "İptal Edildi"
        null -> "Bilinmeyen"
        else -> status
    }

    // --- FormStatus -> Turkce display ---
    fun formStatusToDisplay(status: String?): String = when (status) {
        "APPROVED" -> "Onaylandı"
        "SUBMITTED" -> "Gönderildi"
        "DRAFT" -> "Taslak"
        "REJECTED" -> "Reddedildi"
        null -> "Bilinmeyen"
        else -> status
    }

    // --- ApprovalDecision -> Turkce display ---
    fun approvalDecisionToDisplay(decision: String?): String = when (decision) {
        "APPROVED" -> "Onaylandı"
        "REJECTED" -> "Reddedildi"
        // Null gives an empty string here, so no decision label appears, unlike the status
        // mappers, which show "Bilinmeyen".
        null -> ""
        else -> decision
    }

    // --- UserRole -> Turkce display ---
    fun userRoleToDisplay(role: String?): String = when (role) {
        "OWNER" -> "Firma Sahibi"
        "MANAGER" -> "Yönetici"
        "SUPERVISOR" -> "Şef"
        "PERSONNEL" -> "Personel"
        // Null also gives an empty string here, and an unlisted role such as "ADMIN" passes
        // through as its raw code.
        null -> ""
        else -> role
    }

    // --- MessageType -> Turkce display ---
    fun messageTypeToDisplay(type: String?): String = when (type) {
        "TEXT" -> "Mesaj"
        "PHOTO" -> "Fotoğraf"
        "VOICE" -> "Ses Kaydı"
        "PROGRESS" -> "İlerleme"
        "FORM" -> "Form"
        "SYSTEM" -> "Sistem"
        // Null gives an empty label, and unlisted message types are returned as their raw codes.
        null -> ""
        else -> type
    }
}
