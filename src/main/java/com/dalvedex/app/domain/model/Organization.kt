/*
 * Holds an organization and turns its stored JSON settings into lists of job tabs and progress
 * fields, falling back to built-in defaults. The defaults are built once in the companion and also
 * serve as the constructor's default JSON.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.JobTab
import java.util.UUID
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * An organization with its settings. Job tabs and progress fields are kept as JSON text; the
 * parsed lists fall back to the defaults when the text is blank or unreadable.
 */
data class Organization(
    val id: UUID,
    val name: String,
    val timezone: String,
    val profitLossEnabled: Boolean,
    /** Check-in detail visibility mask: 1 manager, 2 supervisor, 4 personnel. */
    val checkinDetailVisibility: Int = 3,
    val progressFieldsJson: String = DEFAULT_FIELDS_JSON,
    val jobTabsJson: String = DEFAULT_TABS_JSON,
    val companyLogoPath: String? = null,
) {
    /** All job tabs in their stored order, inactive ones included. */
    fun jobTabs(): List<JobTabDef> =
        runCatching { json.decodeFromString(ListSerializer(JobTabDef.serializer()), jobTabsJson) }
            .getOrNull()?.takeIf { it.isNotEmpty() } ?: DEFAULT_TABS

    /**
     * Filters the parsed or default tabs, so if every stored tab is inactive the result is empty
     * rather than the defaults.
     */
    fun activeJobTabs(): List<JobTabDef> = jobTabs().filter { it.isActive }

    /**
     * Unlike jobTabs, a stored empty list stays empty here; only unreadable text falls back to the
     * default field.
     */
    fun activeProgressFields(): List<ProgressFieldDef> =
        (runCatching { json.decodeFromString(ListSerializer(ProgressFieldDef.serializer()), progressFieldsJson) }
            .getOrNull() ?: DEFAULT_FIELDS).filter { it.isActive }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        val DEFAULT_TABS: List<JobTabDef> = JobTab.entries.map { JobTabDef(it.name, it.displayName) }

        /** One progress field, "f1", the id the progress use case uses by default. */
        val DEFAULT_FIELDS: List<ProgressFieldDef> = listOf(ProgressFieldDef("f1", "Tamamlanan Miktar", "m²"))

        /**
         * Declared after json and DEFAULT_TABS because companion properties initialise top to
         * bottom; placed above them, it would encode before they exist.
         */
        val DEFAULT_TABS_JSON: String = json.encodeToString(ListSerializer(JobTabDef.serializer()), DEFAULT_TABS)

        val DEFAULT_FIELDS_JSON: String = json.encodeToString(ListSerializer(ProgressFieldDef.serializer()), DEFAULT_FIELDS)
    }
}
