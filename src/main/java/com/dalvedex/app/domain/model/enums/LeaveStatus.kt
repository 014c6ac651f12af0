/*
 * States of a leave request, from pending to approved, rejected or cancelled.
 */
package com.dalvedex.app.domain.model.enums

enum class LeaveStatus(val displayName: String) {
    PENDING("Beklemede"),
    APPROVED("Onaylandı"),
    REJECTED("Reddedildi"),
    CANCELLED("İptal Edildi")
}
