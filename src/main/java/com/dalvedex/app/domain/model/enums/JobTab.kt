/*
 * Two job list tabs, inspection visits and other jobs, with Turkish labels.
 */
package com.dalvedex.app.domain.model.enums

enum class JobTab(val displayName: String) {
    INSPECTION("Denetim Ziyareti"),
    OTHER("Diğer İşler")
}
