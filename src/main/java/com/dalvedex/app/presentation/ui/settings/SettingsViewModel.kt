/*
 * Holds the organization settings for the screen. A collector started in init mirrors the
 * repository's organization into _org. Each setter copies the latest snapshot with one field
 * changed and saves it through the repository on viewModelScope. The setters never write _org
 * themselves, so the UI sees a change only when the repository emits it back.
 */
package com.dalvedex.app.presentation.ui.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.domain.model.JobTabDef
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.ProgressFieldDef
import com.dalvedex.app.domain.repository.IOrganizationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val orgRepo: IOrganizationRepository
) : ViewModel() {

    /**
     * Starts null and stays null until the repository flow emits; while it is null, every setter
     * does nothing.
     */
    private val _org = MutableStateFlow<Organization?>(null)
    val org: StateFlow<Organization?> = _org.asStateFlow()

    init {
        // Keep the current organization in sync with the repository
        viewModelScope.launch { orgRepo.observeFirst().collect { _org.value = it } }
    }

    fun setVisibility(bitmask: Int) {
        viewModelScope.launch {
            // The bitmask is stored as given, with no range check, and runCatching drops any save
            // failure silently.
            runCatching { _org.value?.copy(checkinDetailVisibility = bitmask)?.let { orgRepo.save(it) } }
        }
    }

    fun updateFields(fields: List<ProgressFieldDef>) {
        viewModelScope.launch {
            runCatching {
                // The whole list is serialized, so it replaces the stored JSON entirely; an empty
                // list stores [].
                val json = Json.encodeToString(ListSerializer(ProgressFieldDef.serializer()), fields)
                _org.value?.copy(progressFieldsJson = json)?.let { orgRepo.save(it) }
            }
        }
    }

    fun updateTabs(tabs: List<JobTabDef>) {
        viewModelScope.launch {
            runCatching {
                // The tab list is replaced whole in the same way as the progress fields.
                val json = Json.encodeToString(ListSerializer(JobTabDef.serializer()), tabs)
                _org.value?.copy(jobTabsJson = json)?.let { orgRepo.save(it) }
            }
        }
    }

    fun updateCompanyName(name: String) {
        viewModelScope.launch {
            runCatching {
                _org.value?.copy(name = name)?.let { orgRepo.save(it) }
            }
        }
    }

    /**
     * A null logoPath is saved as null.
     */
    fun updateCompanyLogo(logoPath: String?) {
        viewModelScope.launch {
            runCatching {
                _org.value?.copy(companyLogoPath = logoPath)?.let { orgRepo.save(it) }
            }.onFailure { Log.e("SettingsVM", "Logo kaydedilemedi", it) }
        }
    }
}
