/*
 * Runs a job create and edit form. The whole form lives in one state flow that each handler
 * replaces with an edited copy, and the organization's personnel and tabs are loaded when the view
 * model is built. Personnel are added by phone invite or contact import through the user API. An
 * API error falls back to a user with a locally generated id. Saving checks the form and, for
 * timeboxed jobs, looks for schedule conflicts. It then writes the job and participants locally
 * and pushes them to the backend, logging remote failures without failing the save, and finally
 * writes an action log entry.
 */
package com.dalvedex.app.presentation.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import com.dalvedex.app.data.remote.JobUpdateRemoteRequest
import com.dalvedex.app.data.remote.toCreateRemoteRequest
import com.dalvedex.app.data.remote.UserApiService
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.ActionCategory
import com.dalvedex.app.domain.model.enums.ActionCode
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.domain.service.ActionLogger
import com.dalvedex.app.domain.usecase.job.CheckScheduleConflictUseCase
import com.dalvedex.app.domain.usecase.job.CreateJobUseCase
import com.dalvedex.app.util.GeocoderCompat
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

/**
 * Holds the injected repositories, API services and token access. All asynchronous work is
 * launched in viewModelScope, so it is cancelled with the view model. Shared mutable state is
 * _state, _currentUserId, _inviteResult and remappedUserIds.
 */
@HiltViewModel
class JobCreateViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val createJobUseCase: CreateJobUseCase,
    private val checkScheduleConflictUseCase: CheckScheduleConflictUseCase,
    internal val userRepo: IUserRepository,
    internal val orgRepo: IOrganizationRepository,
    private val jobRepo: IJobRepository,
    @ApplicationContext private val appContext: Context,
    internal val tokenManager: TokenManager,
    internal val jobApiService: JobApiService,
    internal val userApiService: UserApiService,
    private val actionLogger: ActionLogger
) : ViewModel() {

    /** Navigasyon argümanından gelen başlangıç sekmesi */
    internal val initialTab: String = savedStateHandle["preselectedTab"] ?: ""

    /**
     * Every write in this class goes through update with a copied JobCreateUiState, so the UI
     * always sees a complete snapshot and never a half-edited one.
     */
    internal val _state = MutableStateFlow(JobCreateUiState())
    /**
     * The read-only view the screen collects.
     */
    val uiState: StateFlow<JobCreateUiState> = _state.asStateFlow()

    /** Mevcut kullanıcı — TokenManager'dan UUID olarak okunur; okunamazsa sıfır UUID */
    private val _currentUserId = MutableStateFlow(
        tokenManager.getUserId()?.let {
            // runCatching absorbs the exception from a malformed stored id, so a bad id falls
            // through to the default exactly like a missing one.
            runCatching { UUID.fromString(it) }.getOrNull()
        } ?: UUID(0, 0)
    )

    /**
     * performSave and syncParticipantsToBackend read _currentUserId.value only when a save runs.
     * Calling this before saving changes who is written as SUPERVISOR.
     */
    fun setCurrentUser(userId: UUID) { _currentUserId.value = userId }

    /**
     * Both loaders launch a coroutine and return at once. The order of these calls does not decide
     * which finishes first, and availablePersonnel may still be empty when loadJobForEdit runs.
     */
    init {
        loadPersonnel()
        loadAvailableTabs()
    }

    /** Kullanıcının organizasyonundaki sekmeleri yükle. */
    private fun loadAvailableTabs() {
        viewModelScope.launch {
            // filterNotNull skips emissions while no organization is stored. Each non-null
            // organization is handed to the collector together with this view model, and
            // collection lasts until viewModelScope is cancelled.
            orgRepo.observeFirst().filterNotNull().collect(JobCreateViewModelAvailableTabsCollector(this@JobCreateViewModel))
        }
    }

    /**
     * An unknown jobId leaves the state untouched. runCatching discards any repository exception,
     * and no error message is set.
     */
    fun loadJobForEdit(jobId: UUID) {
        viewModelScope.launch {
            runCatching {
                // return@runCatching leaves only the lambda, so the state update below is skipped
                // entirely.
                val job = jobRepo.getById(jobId) ?: return@runCatching
                val participantIds = jobRepo.getParticipants(jobId).map { it.userId }.toSet()
                // Each participant resolves first from the loaded personnel list, then from the
                // repository. Ids found in neither place are dropped from selectedPersonnel but
                // kept in selectedPersonnelIds. Example: participants {A, B}, A loaded and B
                // unknown gives ids {A, B} but users [A].
                val selectedUsers = participantIds.mapNotNull { uid ->
                    _state.value.availablePersonnel.firstOrNull { it.id == uid }
                        ?: userRepo.getById(uid)
                }
                // A null radius becomes 100. A plannedTotal of zero or less becomes an empty
                // string, so the field shows blank rather than "0.0". A value of 12.5 shows as
                // "12.5".
                _state.update {
                    it.copy(
                        editJobId = jobId,
                        title = job.title,
                        description = job.description ?: "",
                        tab = job.tab,
                        timeMode = job.timeMode,
                        startAt = job.startAt,
                        endAt = job.endAt,
                        scheduleType = job.scheduleType,
                        scheduleEvery = job.scheduleEvery,
                        locationEnabled = job.locationEnabled,
                        lat = job.lat,
                        lng = job.lng,
                        radiusMeters = job.radiusMeters ?: 100,
                        selectedPersonnelIds = participantIds,
                        selectedPersonnel = selectedUsers,
                        checkInToleranceMinutes = job.checkInToleranceMinutes,
                        workStartTime = job.workStartTime,
                        workEndTime = job.workEndTime,
                        plannedTotal = if (job.plannedTotal > 0.0) job.plannedTotal.toString() else "",
                        plannedUnit = job.plannedUnit,
                        isTemplate = job.isTemplate,
                        templateName = job.templateName
                    )
                }
            }
        }
    }

    /**
     * Feeds availablePersonnel for the personnel picker and for the duplicate checks used by
     * contact import.
     */
    private fun loadPersonnel() {
        viewModelScope.launch {
            // Token'da organizasyon varsa yalnızca o kullanılır; yoksa ilk organizasyona bakılır
            val orgIdStr = tokenManager.getOrganizationId()
            // The first organization is used only when the token holds no id. If the token id
            // fails to parse, orgId is null and the coroutine ends without loading anyone.
            val orgId = (if (orgIdStr != null) runCatching { UUID.fromString(orgIdStr) }.getOrNull()
                else orgRepo.getFirst()?.id)
                ?: return@launch
            // collect suspends for the life of the scope and replaces availablePersonnel on each
            // emission. The selection is not touched, so a selected user who leaves the list stays
            // selected.
            userRepo.observePersonnel(orgId).collect { users ->
                _state.update { it.copy(availablePersonnel = users) }
            }
        }
    }

    // ── Personel: davet ──────────────────────────────────────────────────────

    internal val _inviteResult = MutableStateFlow<String?>(null)
    /**
     * Holds one message for the UI, or null when there is nothing to show.
     */
    val inviteResult: StateFlow<String?> = _inviteResult.asStateFlow()

    /**
     * Telefon numarasıyla personel ekler.
     * 1. Backend'e davet gönder → backend ID döner
     * 2. Backend ID ile lokal DB'ye kaydet
     * 3. Her iki durumda da (başarı/hata) personeli seçili listeye ekle
     */
    fun inviteAndSelectPersonnel(phone: String, fullName: String) {
        // The network call and the repository writes run in this coroutine. The when below covers
        // every ApiResult case the code names, so exactly one branch runs per invite.
        viewModelScope.launch {
            // Unlike loadPersonnel, a token id that fails to parse also falls back to the first
            // stored organization. The error is reported only when both sources are missing.
            val orgId = tokenManager.getOrganizationId()?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                ?: orgRepo.getFirst()?.id
                ?: run {
                    _inviteResult.value = "Hata: Organizasyon bilgisi bulunamadi"
                    return@launch
                }

            // A blank fullName is sent as null rather than as an empty string.
            when (val result = userApiService.inviteUser(InviteUserRequest(phone = phone, role = "PERSONNEL", fullName = fullName.takeIf { it.isNotBlank() }))) {
                is ApiResult.Success -> {
                    val remote = result.data
                    // Backend UUID'sini parse et
                    val remoteId = runCatching { UUID.fromString(remote.id) }.getOrNull()
                    if (remoteId != null) {
                        // Lokal DB'ye backend ID ile kaydet
                        val role = runCatching { UserRole.valueOf(remote.role.uppercase()) }.getOrElse { UserRole.PERSONNEL }
                        // The display name prefers the server's name and only then the typed name,
                        // which may be blank on this path.
                        val user = User(
                            id             = remoteId,
                            organizationId = orgId,
                            role           = role,
                            displayName    = remote.fullName ?: fullName,
                            phone          = remote.phone,
                            isActive       = remote.isActive
                        )
                        // The user is saved before it is selected, so any selected id already
                        // exists in the repository.
                        userRepo.save(user)
                        // Adding to the id set ignores an id already present, while adding to the
                        // list appends regardless.
                        _state.update { s ->
                            s.copy(
                                selectedPersonnelIds = s.selectedPersonnelIds + remoteId,
                                selectedPersonnel    = s.selectedPersonnel + user
                            )
                        }
                        _inviteResult.value = "Personel eklendi"
                    }
                }
                is ApiResult.Error, ApiResult.NetworkError -> {
                    // API hatası: yerel UUID ile kaydet
                    savePersonnelLocally(orgId, phone, fullName)
                }
            }
        }
    }

    /**
     * Adds a user that only exists locally, with a fresh random id. ensureUserExistsOnBackend
     * later invites that user by phone during sync and may map the id to a backend one.
     */
    internal suspend fun savePersonnelLocally(orgId: UUID, phone: String, fullName: String) {
        // Yinelenen kontrolü — aynı telefon numarasıyla zaten ekliyse tekrar ekleme
        val normalizedPhone = phone.filter { it.isDigit() }
        // Only the current selection is checked. A phone that belongs to an unselected user in
        // availablePersonnel is added again as a new local user with a new id.
        val alreadyExists = _state.value.selectedPersonnel.any { u ->
            u.phone.filter { it.isDigit() } == normalizedPhone
        }
        // On a duplicate, nothing is saved or selected; only the message is set.
        if (alreadyExists) {
            _inviteResult.value = "Bu numara zaten ekli"
            return
        }
        val localId = UUID.randomUUID()
        val user = User(
            id             = localId,
            organizationId = orgId,
            role           = UserRole.PERSONNEL,
            displayName    = fullName.ifBlank { phone },
            phone          = phone,
            isActive       = true
        )
        userRepo.save(user)
        _state.update { s ->
            s.copy(
                selectedPersonnelIds = s.selectedPersonnelIds + localId,
                selectedPersonnel    = s.selectedPersonnel + user
            )
        }
        _inviteResult.value = "Personel eklendi"
    }

    /**
     * StateFlow does not re-emit a value equal to the current one. Resetting to null lets an
     * identical later message, such as a second "Personel eklendi", reach the UI again.
     */
    fun clearInviteResult() { _inviteResult.value = null }

    /**
     * Rehberden seçilen kişileri personel olarak ekler.
     * Her kontak için backend'e davet gönderilir.
     * - Başarısız olan → local-only User kaydı oluşturulur
     * - Başarılı olan → backend ID ile local DB'ye kaydedilir
     * Yinelenen numaralar atlanır.
     */
    fun importContactsAsPersonnel(contacts: List<Pair<String, String>>) {
        // Each pair is read as (name, phone), in that order. Contacts are invited one after
        // another, not in parallel.
        viewModelScope.launch {
            val orgIdStr = tokenManager.getOrganizationId()
            // Uses the same org-id rule as loadPersonnel, but reports an error instead of ending
            // silently.
            val orgId = (if (orgIdStr != null) runCatching { UUID.fromString(orgIdStr) }.getOrNull()
                else orgRepo.getFirst()?.id)
                ?: run {
                    _inviteResult.value = "Hata: Organizasyon bilgisi bulunamadi"
                    return@launch
                }

            // These counters feed only the summary message at the end.
            var addedCount = 0
            var skippedCount = 0

            for ((name, phone) in contacts) {
                val normalizedPhone = phone.filter { it.isDigit() }
                // The state is re-read on each pass, so a contact added earlier in this loop
                // counts as a duplicate. Two contacts with the same digits give one added and one
                // skipped.
                val state = _state.value
                // A contact is a duplicate if its digits match a selected user, or an available
                // user whose id is selected.
                val alreadyExists = state.selectedPersonnel.any { u ->
                    u.phone.filter { it.isDigit() } == normalizedPhone
                } || state.availablePersonnel.any { u ->
                    u.phone.filter { it.isDigit() } == normalizedPhone &&
                        state.selectedPersonnelIds.contains(u.id)
                }
                if (alreadyExists) { skippedCount++; continue }

                // An exception thrown by the invite call, rather than returned as an ApiResult,
                // also leads to a local save.
                try {
                    // The invite runs on the IO dispatcher, and the loop resumes after each call
                    // returns.
                    val result = withContext(Dispatchers.IO) {
                        userApiService.inviteUser(
                            InviteUserRequest(
                                phone    = phone,
                                role     = "PERSONNEL",
                                fullName = name.takeIf { it.isNotBlank() }
                            )
                        )
                    }

                    when (result) {
                        is ApiResult.Success -> {
                            val remote = result.data
                            val remoteId = runCatching { UUID.fromString(remote.id) }.getOrNull()
                            // If the returned id is not a UUID, the contact is neither selected
                            // nor counted.
                            if (remoteId != null) {
                                val role = runCatching { UserRole.valueOf(remote.role.uppercase()) }.getOrElse { UserRole.PERSONNEL }
                                val user = User(
                                    id = remoteId, organizationId = orgId, role = role,
                                    displayName = remote.fullName ?: name, phone = remote.phone,
                                    isActive = remote.isActive
                                )
                                userRepo.save(user)
                                _state.update { s ->
                                    s.copy(
                                        selectedPersonnelIds = s.selectedPersonnelIds + remoteId,
                                        selectedPersonnel    = s.selectedPersonnel + user
                                    )
                                }
                                addedCount++
                            }
                        }
                        is ApiResult.Error, ApiResult.NetworkError -> {
                            // API başarısız → local-only kaydet
                            savePersonnelLocally(orgId, phone, name)
                            // Counted as added once the local fallback returns.
                            addedCount++
                        }
                    }
                } catch (e: Exception) {
                    // Hata durumunda da local-only kaydet
                    savePersonnelLocally(orgId, phone, name)
                    // Same fallback and counting as the API-error branch.
                    addedCount++
                }
            }

            // Example: 3 added and 1 skipped gives "3 kisi eklendi, 1 kisi zaten ekli". An empty
            // contact list gives null. This assignment overwrites any message savePersonnelLocally
            // set during the loop.
            val msg = when {
                addedCount > 0 && skippedCount > 0 -> "$addedCount kisi eklendi, $skippedCount kisi zaten ekli"
                addedCount > 0 -> "$addedCount kisi eklendi"
                skippedCount > 0 -> "Secilen kisiler zaten ekli"
                else -> null
            }
            _inviteResult.value = msg
        }
    }

    // ── Handlers ─────────────────────────────────────────────────────────────

    fun onTitleChange(v: String)                      = _state.update { it.copy(title = v) }
    /**
     * These handlers store raw values. Trimming and turning blanks into null happen only in
     * performSave.
     */
    fun onDescriptionChange(v: String)                = _state.update { it.copy(description = v) }
    fun onTabChange(v: String)                        = _state.update { it.copy(tab = v) }
    /**
     * Switching to a different mode clears both dates, so dates picked under one mode never reach
     * save under another. Choosing the current mode again keeps them.
     */
    fun onTimeModeChange(v: JobTimeMode)              = _state.update { if (it.timeMode != v) it.copy(timeMode = v, startAt = null, endAt = null) else it }
    fun onStartAtChange(v: Instant?)                  = _state.update { it.copy(startAt = v) }
    fun onEndAtChange(v: Instant?)                    = _state.update { it.copy(endAt = v) }
    fun onScheduleTypeChange(v: JobScheduleType)      = _state.update { it.copy(scheduleType = v) }
    /**
     * scheduleEvery is kept even when the schedule type is NONE. performSave and saveAsTemplate
     * drop it in that case.
     */
    fun onScheduleEveryChange(v: Int?)                = _state.update { it.copy(scheduleEvery = v) }
    /**
     * No range check is applied here to the radius or the tolerance.
     */
    fun onRadiusChange(v: Int)                        = _state.update { it.copy(radiusMeters = v) }
    fun onToleranceChange(v: Int)                     = _state.update { it.copy(checkInToleranceMinutes = v) }
    /**
     * Work times are plain strings. A blank one is treated as absent both in the conflict check
     * and when saving.
     */
    fun onWorkStartTimeChange(v: String?)             = _state.update { it.copy(workStartTime = v) }
    fun onWorkEndTimeChange(v: String?)               = _state.update { it.copy(workEndTime = v) }

    /**
     * Turning location off clears the coordinates, so turning it back on starts with none. The
     * radius and address stay in state, but performSave ignores them while location is off.
     */
    fun onLocationToggle(v: Boolean) = _state.update {
        it.copy(locationEnabled = v, lat = if (v) it.lat else null, lng = if (v) it.lng else null)
    }

    // Mock konum: İstanbul merkez
    fun fetchMockLocation() = _state.update { it.copy(lat = 41.0082, lng = 28.9784) }

    /** Seçilen konumu işe atar. Haritanın adresi yoksa adres kaydetme sırasında GeocoderCompat ile çözümlenir. */
    fun setManualLocation(lat: Double, lng: Double, address: String? = null) = _state.update {
        // Each call replaces the address. Passing null clears an earlier address, so performSave
        // will try the geocoder for the new point.
        it.copy(lat = lat, lng = lng, address = address)
    }

    /**
     * The id is added even when the user is not in availablePersonnel, and in that case the user
     * object is not, so the id set and the user list can differ.
     */
    fun onPersonnelToggle(userId: UUID) = _state.update { s ->
        if (userId !in s.selectedPersonnelIds) {
            // Ekle: hem ID hem nesneyi state'e yaz
            val user = s.availablePersonnel.firstOrNull { it.id == userId }
            s.copy(
                selectedPersonnelIds = s.selectedPersonnelIds + userId,
                selectedPersonnel    = if (user != null) s.selectedPersonnel + user else s.selectedPersonnel
            )
        } else {
            // Kaldır
            s.copy(
                selectedPersonnelIds = s.selectedPersonnelIds - userId,
                selectedPersonnel    = s.selectedPersonnel.filter { it.id != userId }
            )
        }
    }

    /**
     * Removal only: removing an id that is not selected leaves the state unchanged.
     */
    fun removePersonnel(userId: UUID) = _state.update { s ->
        s.copy(
            selectedPersonnelIds = s.selectedPersonnelIds - userId,
            selectedPersonnel    = s.selectedPersonnel.filter { it.id != userId }
        )
    }

    /**
     * Kaydet:
     * 1. Başlık + en az 1 personel zorunlu
     * 2. Zaman sınırlı modda çakışma kontrolü
     * 3. Lokal kaydet, ardından backend'e gönder
     * 4. Eylem günlüğüne yaz
     */
    fun save() {
        // The conflict check uses this snapshot, but performSave reads the state again when it
        // starts.
        val s = _state.value
        // canSave is computed by JobCreateUiState. When it is false, only the error message is set
        // and nothing is launched.
        if (!s.canSave) {
            _state.update { it.copy(error = "Lütfen iş başlığını girin ve en az bir personel seçin") }
            return
        }
        // Çakışma kontrolü: zaman sınırlı + personel + saat aralığı varsa kontrol et
        if (s.timeMode == JobTimeMode.TIMEBOXED && s.selectedPersonnelIds.isNotEmpty()) {
            val start = s.startAt
            val end   = s.endAt
            // If either date is missing, control falls through to the direct save below with no
            // conflict check.
            if (start != null && end != null) {
                // isLoading is set before the conflict check so the UI shows progress during it. On
                // conflict it is reset and performSave is never reached.
                viewModelScope.launch {
                    _state.update { it.copy(isLoading = true, error = null) }
                    // Blank work times are passed as null, in line with how they are saved.
                    // editJobId is passed along unchanged.
                    val conflicts = checkScheduleConflictUseCase(
                        userIds       = s.selectedPersonnelIds,
                        rangeStart    = start,
                        rangeEnd      = end,
                        newWorkStart  = s.workStartTime?.takeIf { it.isNotBlank() },
                        newWorkEnd    = s.workEndTime?.takeIf { it.isNotBlank() },
                        editJobId     = s.editJobId
                    )
                    // On a conflict, the dialog is shown and saving stops. The user then chooses
                    // forceSave or dismissConflictDialog.
                    if (conflicts.isNotEmpty()) {
                        _state.update { it.copy(isLoading = false, scheduleConflicts = conflicts, showConflictDialog = true) }
                        return@launch
                    }
                    // performSave sets isLoading to true again, which has no further effect here.
                    performSave()
                }
                // Returning here keeps the direct-save launch below from running a second time.
                return
            }
        }
        // Reached for any other time mode, for an empty selection, or when either date is missing.
        viewModelScope.launch { performSave() }
    }

    /** Çakışma diyaloğunda "Yine de Kaydet" seçildi */
    fun forceSave() {
        // Saves without checking conflicts again and without checking canSave again.
        _state.update { it.copy(scheduleConflicts = emptyList(), showConflictDialog = false) }
        viewModelScope.launch { performSave() }
    }

    fun dismissConflictDialog() {
        // The conflict list stays in state. isLoading was already reset when the dialog opened.
        _state.update { it.copy(showConflictDialog = false) }
    }

    /**
     * Called from save and forceSave. A local save failure becomes an error message; a backend
     * failure is only logged.
     */
    private suspend fun performSave() {
        // The snapshot is taken before isLoading changes, so it holds the form as the user left
        // it.
        val s = _state.value
        _state.update { it.copy(isLoading = true, error = null) }

        // Exceptions from the repository writes end in onFailure. The backend push has its own
        // try, so its exceptions never get there.
        runCatching {
            // The organization comes from the repository's first entry, not from the token.
            val org = orgRepo.getFirst() ?: error("Organizasyon bulunamadı")

            // Düzenleme modunda mevcut job'u al; oluşturma modunda null
            val existingJob = s.editJobId?.let { jobRepo.getById(it) }

            // Konum alanları: konum kapalıysa tümü temizlenir
            val resolvedLat    = if (s.locationEnabled) s.lat else null
            // With location off, the coordinates, radius and address are all stored as null.
            val resolvedLng    = if (s.locationEnabled) s.lng else null
            // Konum açık ve koordinat varsa haritanın adresi, yoksa çözülen adres; çözülemezse mevcut adres kalır
            val resolvedAddress = when {
                // Example: location on, both coordinates set, no map address and no geocoder
                // result while editing a job with an address: the old address is kept.
                !s.locationEnabled              -> null
                resolvedLat == null || resolvedLng == null -> null
                else -> s.address ?: resolveAddress(resolvedLat, resolvedLng) ?: existingJob?.address
            }

            // When editing, the id, status and createdAt are kept from the existing job.
            // plannedTotal "abc" becomes 0.0, and a blank unit becomes "m²".
            val job = Job(
                id                     = existingJob?.id ?: UUID.randomUUID(),
                organizationId         = org.id,
                title                  = s.title.trim(),
                description            = s.description.trim().takeIf { it.isNotBlank() },
                tab                    = s.tab,
                timeMode               = s.timeMode,
                startAt                = s.startAt,
                endAt                  = s.endAt,
                scheduleType           = s.scheduleType,
                scheduleEvery          = if (s.scheduleType != JobScheduleType.NONE) s.scheduleEvery else null,
                locationEnabled        = s.locationEnabled,
                lat                    = resolvedLat,
                lng                    = resolvedLng,
                radiusMeters           = if (s.locationEnabled) s.radiusMeters else null,
                status                 = existingJob?.status ?: JobStatus.ACTIVE,
                createdAt              = existingJob?.createdAt ?: Instant.now(),
                checkInToleranceMinutes = s.checkInToleranceMinutes,
                workStartTime          = s.workStartTime?.takeIf { it.isNotBlank() },
                workEndTime            = s.workEndTime?.takeIf { it.isNotBlank() },
                plannedTotal           = s.plannedTotal.toDoubleOrNull() ?: 0.0,
                plannedUnit            = s.plannedUnit.takeIf { it.isNotBlank() } ?: "m²",
                address                = resolvedAddress,
                isTemplate             = s.isTemplate,
                templateName           = s.templateName
            )

            // Edit path: the job and its participant rows are written directly to the repository
            // instead of through the create use case.
            if (existingJob != null) {
                // ── Güncelleme: job kaydet + katılımcıları sıfırla + yeni seçimi ekle ──
                jobRepo.save(job)
                // All rows are deleted and recreated, so participants get new row ids on each
                // save.
                jobRepo.removeAllParticipants(job.id)
                // The current user goes first as SUPERVISOR and is filtered out of the assignees
                // so they are not listed twice. Example: current U and selected {U, A} gives [U
                // SUPERVISOR, A ASSIGNEE].
                val newParticipants = buildList {
                    // Oluşturan her zaman SUPERVISOR olarak dahil edilir
                    add(JobParticipant(id = UUID.randomUUID(), jobId = job.id, userId = _currentUserId.value, roleInJob = RoleInJob.SUPERVISOR))
                    s.selectedPersonnelIds
                        .filter { it != _currentUserId.value }
                        .forEach { userId ->
                            add(JobParticipant(id = UUID.randomUUID(), jobId = job.id, userId = userId, roleInJob = RoleInJob.ASSIGNEE))
                        }
                }
                jobRepo.addParticipants(newParticipants)
            } else {
                // ── Oluşturma ──
                createJobUseCase(job = job, participantIds = s.selectedPersonnelIds.toList(), currentUserId = _currentUserId.value)
            }

            // Backend'e gönder (best-effort; hata loglanır, lokal kayıt geçerli kalır)
            val remoteRequest = job.toCreateRemoteRequest()
            // Only thrown exceptions reach the catch below. The ApiResult values returned by these
            // calls are not inspected.
            try {
                // The backend calls and the participant sync run on the IO dispatcher, in order.
                withContext(Dispatchers.IO) {
                    if (existingJob != null) {
                        // The radius is sent as both radiusMeters and radiusM. The work times,
                        // tolerance and planned amounts are not part of this request.
                        val updateReq = JobUpdateRemoteRequest(
                            title            = job.title,
                            description      = job.description,
                            scheduleType     = job.scheduleType.name,
                            radiusMeters     = job.radiusMeters,
                            locationEnabled  = job.locationEnabled,
                            lat              = job.lat,
                            lng              = job.lng,
                            radiusM          = job.radiusMeters,
                            timeMode         = job.timeMode.name,
                            plannedStart     = job.startAt?.toString(),
                            plannedEnd       = job.endAt?.toString(),
                            tab              = job.tab,
                            address          = job.address,
                        )
                        // Backend'de güncelle
                        jobApiService.updateJob(job.id.toString(), updateReq)
                    } else {
                        // The create path sends the request built by toCreateRemoteRequest above.
                        jobApiService.createJob(remoteRequest)
                    }

                    // ── Katılımcıları backend'e de yaz ──
                    syncParticipantsToBackend(
                        jobId            = job.id.toString(),
                        selectedPersonnelIds = s.selectedPersonnelIds,
                        selectedPersonnel    = s.selectedPersonnel,
                        isUpdate         = existingJob != null
                    )
                }
            } catch (e: Exception) {
                // Only the message is logged. The job is already stored locally, so onSuccess
                // still runs.
                Log.w("JobCreateVM", "Backend push exception: ${e.message}")
                // Lokal kayıt başarılı; backend hatası kaydı engellemez
            }

            // This id becomes the runCatching result and is passed to onSuccess as savedJobId.
            job.id.toString()
        }.onSuccess { savedJobId ->
            val isUpdate = _state.value.editJobId != null
            // isSaved signals the screen that the save finished. The edit flag above is read from
            // the current state, not from the snapshot.
            _state.update { it.copy(isLoading = false, isSaved = true, savedJobId = savedJobId) }
            // Eylem günlüğü: oluşturma / güncelleme
            actionLogger.log(
                organizationId = tokenManager.getOrganizationId() ?: "",
                actorId = tokenManager.getUserId() ?: "",
                actorRole = tokenManager.getUserRole() ?: "UNKNOWN",
                category = ActionCategory.JOB,
                actionCode = if (isUpdate) ActionCode.JOB_UPDATE else ActionCode.JOB_CREATE,
                resourceId = savedJobId,
                resourceType = "Job"
            )
        }.onFailure { e ->
            _state.update { it.copy(isLoading = false, error = e.message ?: "Bilinmeyen hata") }
        }
    }

    /**
     * Seçili katılımcıları backend'in job_participants tablosuna push et.
     * - Oluşturma: tüm personeli ekle
     * - Güncelleme: hem ekle (yeni) hem çıkar (kaldırılan)
     */
    internal suspend fun syncParticipantsToBackend(
        jobId: String,
        selectedPersonnelIds: Set<UUID>,
        selectedPersonnel: List<User>,
        isUpdate: Boolean
    ) {
        // The creator is read at sync time and is added to the target set even if not selected.
        val creatorId = _currentUserId.value
        // Creator her zaman dahil
        val targetUserIds = selectedPersonnelIds + creatorId

        // Update path: the backend list is diffed against the target set. Example: backend {C, A,
        // B} and target {C, A, D} removes B and adds D.
        if (isUpdate) {
            val backendResult = jobApiService.getParticipants(jobId)
            // If the fetch does not succeed, the backend set is empty. Every target is then added
            // and nobody is removed.
            val backendUserIds: Set<UUID> = when (backendResult) {
                is ApiResult.Success -> backendResult.data
                    .mapNotNull { runCatching { UUID.fromString(it.userId) }.getOrNull() }
                    .toSet()
                else -> emptySet()
            }
            val toAdd = targetUserIds - backendUserIds
            val toRemove = backendUserIds - targetUserIds

            // Removals run first. Each call has its own try, so one failure does not stop the
            // others.
            toRemove.forEach { uid ->
                try { jobApiService.removeParticipantByUserId(jobId, uid.toString()) }
                catch (e: Exception) { Log.w("JobCreateVM", "Participant cikarma hatasi: userId=$uid", e) }
            }
            toAdd.forEach { uid ->
                val role = if (uid == creatorId) "SUPERVISOR" else "ASSIGNEE"
                try {
                    ensureUserExistsOnBackend(uid, selectedPersonnel)
                    // ensureUserExistsOnBackend may record a backend id for a local one, so the
                    // lookup runs after it. Ids without a mapping are sent unchanged.
                    jobApiService.addParticipant(jobId, (remappedUserIds[uid] ?: uid).toString(), role)
                }
                catch (e: Exception) { Log.w("JobCreateVM", "Participant ekleme hatasi: userId=$uid", e) }
            }
        } else {
            // Oluşturma: creator + seçili personelin tamamı
            try {
                // The creator is sent in its own try, so a failure there does not stop the
                // assignees from being added.
                jobApiService.addParticipant(jobId, creatorId.toString(), "SUPERVISOR")
            } catch (e: Exception) {
                Log.w("JobCreateVM", "Creator participant hatasi: ${e.message}")
            }
            // The creator was added above and is skipped here.
            selectedPersonnelIds.forEach { uid ->
                if (uid == creatorId) return@forEach
                try {
                    ensureUserExistsOnBackend(uid, selectedPersonnel)
                    jobApiService.addParticipant(jobId, (remappedUserIds[uid] ?: uid).toString(), "ASSIGNEE")
                }
                catch (e: Exception) { Log.w("JobCreateVM", "Participant exception: uid=$uid, ${e.message}") }
            }
        }
    }

    /** Lokal UUID → backend'in döndürdüğü UUID eşlemesi */
    private val remappedUserIds = java.util.concurrent.ConcurrentHashMap<UUID, UUID>()

    /**
     * Lokal UUID backend'de bilinmiyor olabilir. Önce davet isteği gönderilir:
     * - Backend farklı bir ID döndürürse lokal DB'ye backend ID ile kaydedilir
     * - Aynı ID dönerse bir şey yapılmaz
     */
    private suspend fun ensureUserExistsOnBackend(
        uid: UUID,
        selectedPersonnel: List<User>
    ) {
        // Only users in the selection can be checked. An id with no matching user returns at once
        // and gets no mapping.
        val user = selectedPersonnel.firstOrNull { it.id == uid } ?: return
        try {
            val inviteReq = InviteUserRequest(
                phone    = user.phone,
                role     = "PERSONNEL",
                fullName = user.displayName
            )
            // Every participant passed in is invited, known users included. If the returned id
            // matches, nothing changes.
            val r = userApiService.inviteUser(inviteReq)
            if (r is ApiResult.Success) {
                val backendId = r.data.id
                // The ids are compared as strings, in the form UUID.toString produces.
                if (backendId != uid.toString()) {
                    // Backend farklı ID üretti — lokal DB'yi günceller
                    val newUuid = UUID.fromString(backendId)
                    // This saves a copy under the new id; the row with the old id is not removed
                    // by this call.
                    userRepo.save(user.copy(id = newUuid))
                    // The map lives as long as the view model, so a mapping made in one save is
                    // reused in later syncs.
                    remappedUserIds[uid] = newUuid
                    Log.d("JobCreateVM", "Lokal UUID guncellendi: $uid -> $backendId")
                }
            }
        } catch (e: Exception) {
            Log.w("JobCreateVM", "ensureUserExistsOnBackend hatasi: uid=$uid", e)
        }
    }

    /** Koordinat → okunabilir adres. Ağ yoksa veya sonuç yoksa null döner. */
    private suspend fun resolveAddress(lat: Double, lng: Double): String? {
        // If the geocoder has no result, the method returns null and performSave keeps the
        // existing address.
        val address = GeocoderCompat.reverseGeocode(appContext, lat, lng) ?: return null
        // Example: street "Main St", number "5" and district "Center" give "Main St No:5, Center
        // Mah.". A district alone gives "Center Mah." with no leading comma.
        val street = buildString {
            address.thoroughfare?.let { append(it) }
            address.subThoroughfare?.let { append(" No:$it") }
            address.subLocality?.let {
                if (isNotEmpty()) append(", ")
                append("$it Mah.")
            }
        }.ifBlank {
            // Used only when the street parts are all missing. It joins the areas that are
            // present, and gives "" when there are none.
            listOfNotNull(address.subAdminArea, address.adminArea).joinToString(", ")
        }
        // An empty result is turned into null so callers see no address instead of a blank string.
        return street.ifBlank { null }
    }

    /**
     * Stored as typed. Parsing to a number happens at save, where text that cannot be parsed
     * becomes 0.0.
     */
    fun onPlannedTotalChange(v: String) = _state.update { it.copy(plannedTotal = v) }
    fun onPlannedUnitChange(v: String)  = _state.update { it.copy(plannedUnit = v) }

    /**
     * Clears the message that a failed or refused save set.
     */
    fun clearError() = _state.update { it.copy(error = null) }

    /** Şu anki formu şablon olarak kaydet — takvime atanmaz */
    fun saveAsTemplate(templateName: String) {
        // Templates skip canSave, so no personnel are needed and no participants are written.
        val s = _state.value
        // A blank title returns silently, with no error message.
        if (s.title.isBlank()) return
        // Şablon için personel seçimi zorunlu değil
        viewModelScope.launch {
            // With no stored organization, the template is dropped without a message.
            val org = orgRepo.getFirst() ?: return@launch
            // Each call creates a new template with a new id and no dates. Unlike performSave, a
            // blank unit is kept as is. A blank name falls back to the title.
            val template = Job(
                id                      = UUID.randomUUID(),
                organizationId          = org.id,
                title                   = s.title.trim(),
                description             = s.description.trim().takeIf { it.isNotBlank() },
                tab                     = s.tab,
                timeMode                = s.timeMode,
                startAt                 = null,   // Şablon tarihsiz
                endAt                   = null,
                scheduleType            = s.scheduleType,
                scheduleEvery           = if (s.scheduleType != JobScheduleType.NONE) s.scheduleEvery else null,
                locationEnabled         = s.locationEnabled,
                lat                     = if (s.locationEnabled) s.lat else null,
                lng                     = if (s.locationEnabled) s.lng else null,
                radiusMeters            = if (s.locationEnabled) s.radiusMeters else null,
                status                  = JobStatus.ACTIVE,
                createdAt               = Instant.now(),
                checkInToleranceMinutes = s.checkInToleranceMinutes,
                workStartTime           = s.workStartTime?.takeIf { it.isNotBlank() },
                workEndTime             = s.workEndTime?.takeIf { it.isNotBlank() },
                plannedTotal            = s.plannedTotal.toDoubleOrNull() ?: 0.0,
                plannedUnit             = s.plannedUnit,
                isTemplate              = true,
                templateName            = templateName.takeIf { it.isNotBlank() } ?: s.title
            )
            // The template is stored locally first. The backend call after it cannot undo that
            // write.
            jobRepo.save(template)
            // Backend'e de gönder, under the template's own id and as a template: the sync brings back this row
            try {
                // The request reuses the template's id and sends the tab as its category.
                jobApiService.createJob(
                    JobCreateRemoteRequest(
                        id           = template.id.toString(),
                        title        = template.title,
                        description  = template.description,
                        scheduleType = template.scheduleType.name,
                        timeMode     = template.timeMode.name,
                        address      = template.address,
                        geofenceRadius = template.radiusMeters,
                        latitude     = template.lat,
                        longitude    = template.lng,
                        category     = template.tab,
                        isTemplate   = true,
                    )
                )
            } catch (e: Exception) {
                // Backend gönderimi best-effort; hata yok sayılır
            }
            // The toast is shown once the local save is done, whatever the backend outcome.
            // isSaved is not set.
            _state.update { it.copy(toastMessage = "Şablon kaydedildi ✓") }
        }
    }
}
