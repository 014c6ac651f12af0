/*
 * Leave categories with Turkish labels, plus a lenient lookup from stored names.
 */
package com.dalvedex.app.domain.model.enums

/**
 * İzin türleri
 */
enum class LeaveType(val displayName: String) {
    ANNUAL("Yıllık İzin"),
    EXCUSE("Mazeret İzni"),
    SICK("Hastalık İzni"),
    PUBLIC_HOLIDAY("Resmi Tatil"),
    UNPAID("Ücretsiz İzin");

    companion object {
        /**
         * Null, empty or unknown names all fall back to ANNUAL, so this never returns null; "sick"
         * gives SICK.
         */
        fun fromName(name: String?): LeaveType =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: ANNUAL
    }
}
