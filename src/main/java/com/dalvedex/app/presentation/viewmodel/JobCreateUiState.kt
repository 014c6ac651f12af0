/*
 * Holds the immutable state of a job create or edit form, with every field defaulted so that a
 * fresh instance is a blank form. Two derived properties read these fields. canSave decides
 * whether saving is allowed, and selectedTabIndex turns the tab id into a position in
 * availableTabs.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.JobTabDef
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.domain.usecase.job.ScheduleConflict
import java.time.Instant
import java.util.UUID

data class JobCreateUiState(
    val editJobId: UUID? = null,
    val title: String = "",
    val description: String = "",
    val tab: String = "",
    val timeMode: JobTimeMode = JobTimeMode.TIMELESS,
    val startAt: Instant? = null,
    val endAt: Instant? = null,
    val scheduleType: JobScheduleType = JobScheduleType.NONE,
    val scheduleEvery: Int? = null,
    val locationEnabled: Boolean = false,
    val lat: Double? = null,
    val lng: Double? = null,
    /** Haritadan seçilen konumun adresi */
    val address: String? = null,
    val radiusMeters: Int = 100,
    val selectedPersonnelIds: Set<UUID> = emptySet(),
    val selectedPersonnel: List<User> = emptyList(),
    val availablePersonnel: List<User> = emptyList(),
    val isLoading: Boolean = false,
    val isSaved: Boolean = false,
    val error: String? = null,
    val toastMessage: String? = null,
    val checkInToleranceMinutes: Int = 30,
    val workStartTime: String? = null,
    val workEndTime: String? = null,
    /** Planlanan hedef miktar */
    val plannedTotal: String = "",
    val plannedUnit: String = "m²",
    /** Şirket tab listesi */
    val availableTabs: List<JobTabDef> = emptyList(),
    // ── Template ──
    val isTemplate: Boolean = false,
    val templateName: String? = null,
    /** Oluşturulan iş ID'si */
    val savedJobId: String? = null,
    /** Saat kontrolü sonucu çakışan personeller */
    val scheduleConflicts: List<ScheduleConflict> = emptyList(),
    /** Çakışma dialog'unu göster. */
    val showConflictDialog: Boolean = false
) {
    /**
     * Saving needs a non-blank title, no load in progress and at least one selected personnel id.
     * Outside TIMELESS mode, both times must also be set with the end strictly after the start, so
     * an equal startAt and endAt such as 09:00 and 09:00 keeps this false.
     */
    val canSave: Boolean
        get() = title.isNotBlank() &&
                !isLoading &&
                selectedPersonnelIds.isNotEmpty() &&
                (timeMode == JobTimeMode.TIMELESS ||
                    (startAt != null && endAt != null && endAt > startAt))

    /** tab'ın availableTabs içindeki indeksi; bulunamazsa 0 */
    val selectedTabIndex: Int
        get() {
            // Matches each tab's id against the tab string, and indexOfFirst gives -1 when tab is
            // empty or not in the list.
            val idx = availableTabs.indexOfFirst { it.id == tab }
            // Falls back to the first position, so tab "" with three tabs gives 0. An empty
            // availableTabs also gives 0, which is not a valid index there.
            return if (idx >= 0) idx else 0
        }
}
