/*
 * Builds the app's object graph as a tree of nested components: one singleton component made from
 * the application context, then activity-retained, activity, fragment, view, view-model and
 * service components that hang below it. Each component keeps Provider fields whose
 * SwitchingProvider picks what to construct by switching on an integer id, and reaches shared
 * objects through its SingletonCImpl reference. Bindings wrapped in DoubleCheck or SingleCheck
 * cache one instance per component, while plain providers and helper methods build a fresh object
 * on every call. Each builder must receive its seed object before build(), and each component sets
 * all its providers in its constructor before any get() runs.
 */
package com.dalvedex.app;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dalvedex.app.data.auth.AuthRepository;
import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.data.local.DalveDexDatabase;
import com.dalvedex.app.data.local.dao.CalendarDao;
import com.dalvedex.app.data.local.dao.CalendarSettingsDao;
import com.dalvedex.app.data.local.dao.ChatMessageDao;
import com.dalvedex.app.data.local.dao.FormSubmissionDao;
import com.dalvedex.app.data.local.dao.FormTemplateDao;
import com.dalvedex.app.data.local.dao.JobDao;
import com.dalvedex.app.data.local.dao.JobParticipantDao;
import com.dalvedex.app.data.local.dao.LeaveRequestDao;
import com.dalvedex.app.data.local.dao.MediaDao;
import com.dalvedex.app.data.local.dao.NotificationDao;
import com.dalvedex.app.data.local.dao.OrganizationDao;
import com.dalvedex.app.data.local.dao.PendingActionLogDao;
import com.dalvedex.app.data.local.dao.PermissionDao;
import com.dalvedex.app.data.local.dao.PublicHolidayDao;
import com.dalvedex.app.data.local.dao.RecurringJobDao;
import com.dalvedex.app.data.local.dao.TaskDao;
import com.dalvedex.app.data.local.dao.TriggerDao;
import com.dalvedex.app.data.local.dao.TriggerLogDao;
import com.dalvedex.app.data.local.dao.UserDao;
import com.dalvedex.app.data.remote.ActionLogApiService;
import com.dalvedex.app.data.remote.ApiClient;
import com.dalvedex.app.data.remote.CalendarApiService;
import com.dalvedex.app.data.remote.CalendarSettingsApiService;
import com.dalvedex.app.data.remote.ChatApiService;
import com.dalvedex.app.data.remote.ChatWebSocketManager;
import com.dalvedex.app.data.remote.CheckInApiService;
import com.dalvedex.app.data.remote.FeatureFlagApiService;
import com.dalvedex.app.data.remote.FormApiService;
import com.dalvedex.app.data.remote.JobApiService;
import com.dalvedex.app.data.remote.JobEventBus;
import com.dalvedex.app.data.remote.LeaveApiService;
import com.dalvedex.app.data.remote.MediaApiService;
import com.dalvedex.app.data.remote.NotificationApiService;
import com.dalvedex.app.data.remote.PermissionApiService;
import com.dalvedex.app.data.remote.RecurringJobApiService;
import com.dalvedex.app.data.remote.SyncApiService;
import com.dalvedex.app.data.remote.TaskApiService;
import com.dalvedex.app.data.remote.TriggerApiService;
import com.dalvedex.app.data.remote.UserApiService;
import com.dalvedex.app.data.repository.CalendarRepositoryImpl;
import com.dalvedex.app.data.repository.CalendarSettingsRepositoryImpl;
import com.dalvedex.app.data.repository.ChatRepositoryImpl;
import com.dalvedex.app.data.repository.FormRepositoryImpl;
import com.dalvedex.app.data.repository.JobRepositoryImpl;
import com.dalvedex.app.data.repository.LeaveRepositoryImpl;
import com.dalvedex.app.data.repository.MediaRepositoryImpl;
import com.dalvedex.app.data.repository.NotificationRepositoryImpl;
import com.dalvedex.app.data.repository.OrganizationRepositoryImpl;
import com.dalvedex.app.data.repository.PermissionRepositoryImpl;
import com.dalvedex.app.data.repository.RecurringJobRepositoryImpl;
import com.dalvedex.app.data.repository.TaskRepositoryImpl;
import com.dalvedex.app.data.repository.TriggerRepositoryImpl;
import com.dalvedex.app.data.repository.UserRepositoryImpl;
import com.dalvedex.app.data.seeder.MockDataSeeder;
import com.dalvedex.app.data.seeder.SectoralMockSeeder;
import com.dalvedex.app.di.DataStoreModule_ProvideDataStoreFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideCalendarDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideCalendarSettingsDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideChatMessageDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideDatabaseFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideFormSubmissionDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideFormTemplateDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideJobDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideJobParticipantDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideLeaveRequestDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideMediaDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideNotificationDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideOrganizationDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvidePendingActionLogDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvidePermissionDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvidePublicHolidayDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideRecurringJobDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideTaskDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideTriggerDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideTriggerLogDaoFactory;
import com.dalvedex.app.di.DatabaseModule_ProvideUserDaoFactory;
import com.dalvedex.app.di.WorkerModule_ProvideWorkManagerConfigurationFactory;
import com.dalvedex.app.domain.repository.ICalendarRepository;
import com.dalvedex.app.domain.repository.ICalendarSettingsRepository;
import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IFormRepository;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.ILeaveRepository;
import com.dalvedex.app.domain.repository.IMediaRepository;
import com.dalvedex.app.domain.repository.INotificationRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IPermissionRepository;
import com.dalvedex.app.domain.repository.IRecurringJobRepository;
import com.dalvedex.app.domain.repository.ITaskRepository;
import com.dalvedex.app.domain.repository.ITriggerRepository;
import com.dalvedex.app.domain.repository.IUserRepository;
import com.dalvedex.app.domain.service.ActionLogger;
import com.dalvedex.app.domain.usecase.chat.ApproveMessageUseCase;
import com.dalvedex.app.domain.usecase.chat.GetMessagesUseCase;
import com.dalvedex.app.domain.usecase.chat.SendProgressMessageUseCase;
import com.dalvedex.app.domain.usecase.chat.SendTextMessageUseCase;
import com.dalvedex.app.domain.usecase.checkin.CheckInUseCase;
import com.dalvedex.app.domain.usecase.form.ApproveFormUseCase;
import com.dalvedex.app.domain.usecase.form.CreateFormTemplateUseCase;
import com.dalvedex.app.domain.usecase.form.FillFormUseCase;
import com.dalvedex.app.domain.usecase.form.SendFormMessageUseCase;
import com.dalvedex.app.domain.usecase.form.SubmitFormUseCase;
import com.dalvedex.app.domain.usecase.job.CheckScheduleConflictUseCase;
import com.dalvedex.app.domain.usecase.job.CreateJobUseCase;
import com.dalvedex.app.domain.usecase.job.GetJobsUseCase;
import com.dalvedex.app.domain.usecase.media.SendMediaMessageUseCase;
import com.dalvedex.app.domain.usecase.trigger.EvaluateEventTriggersUseCase;
import com.dalvedex.app.domain.usecase.trigger.TriggerEngine;
import com.dalvedex.app.presentation.ui.about.AboutFragment;
import com.dalvedex.app.presentation.ui.archive.ArchiveFragment;
import com.dalvedex.app.presentation.ui.archive.ArchiveViewModel;
import com.dalvedex.app.presentation.ui.archive.ArchiveViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.auth.OrgSelectionFragment;
import com.dalvedex.app.presentation.ui.auth.OtpVerifyFragment;
import com.dalvedex.app.presentation.ui.auth.PhoneLoginFragment;
import com.dalvedex.app.presentation.ui.auth.PinFragment;
import com.dalvedex.app.presentation.ui.auth.PinFragment_MembersInjector;
import com.dalvedex.app.presentation.ui.calendar.CalendarFragment;
import com.dalvedex.app.presentation.ui.calendar.CalendarSettingsFragment;
import com.dalvedex.app.presentation.ui.calendar.CalendarSettingsViewModel;
import com.dalvedex.app.presentation.ui.calendar.CalendarSettingsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.calendar.CalendarViewModel;
import com.dalvedex.app.presentation.ui.calendar.CalendarViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.calendar.LeaveDetailFragment;
import com.dalvedex.app.presentation.ui.calendar.LeaveManagementFragment;
import com.dalvedex.app.presentation.ui.calendar.ManageCalendarsFragment;
import com.dalvedex.app.presentation.ui.calendar.ManageCalendarsViewModel;
import com.dalvedex.app.presentation.ui.calendar.ManageCalendarsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobFormFragment;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobFormViewModel;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobFormViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobsFragment;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobsViewModel;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.chat.ChatFragment;
import com.dalvedex.app.presentation.ui.chat.ChatFragment_MembersInjector;
import com.dalvedex.app.presentation.ui.form.FormDetailFragment;
import com.dalvedex.app.presentation.ui.form.FormDetailViewModel;
import com.dalvedex.app.presentation.ui.form.FormDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.form.FormFillFragment;
import com.dalvedex.app.presentation.ui.form.FormSubmissionListFragment;
import com.dalvedex.app.presentation.ui.form.FormSubmissionListViewModel;
import com.dalvedex.app.presentation.ui.form.FormSubmissionListViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.form.FormTemplateEditorFragment;
import com.dalvedex.app.presentation.ui.form.ManageFormTemplatesFragment;
import com.dalvedex.app.presentation.ui.guide.GuideFragment;
import com.dalvedex.app.presentation.ui.jobcreate.JobCreateFragment;
import com.dalvedex.app.presentation.ui.jobdetail.JobDetailFragment;
import com.dalvedex.app.presentation.ui.joblist.JobListFragment;
import com.dalvedex.app.presentation.ui.main.MainActivity;
import com.dalvedex.app.presentation.ui.main.MainActivity_MembersInjector;
import com.dalvedex.app.presentation.ui.notification.NotificationCenterFragment;
import com.dalvedex.app.presentation.ui.notification.NotificationCenterViewModel;
import com.dalvedex.app.presentation.ui.notification.NotificationCenterViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.onboarding.SahaBotOnboardingFragment;
import com.dalvedex.app.presentation.ui.onboarding.SahaBotOnboardingViewModel;
import com.dalvedex.app.presentation.ui.onboarding.SahaBotOnboardingViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.profile.ProfileFragment;
import com.dalvedex.app.presentation.ui.profile.ProfileViewModel;
import com.dalvedex.app.presentation.ui.profile.ProfileViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossDetailFragment;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossDetailViewModel;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossListFragment;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossListViewModel;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossListViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.settings.ManageCategoriesFragment;
import com.dalvedex.app.presentation.ui.settings.ManageCheckinVisibilityFragment;
import com.dalvedex.app.presentation.ui.settings.ManagePermissionsFragment;
import com.dalvedex.app.presentation.ui.settings.ManageProgressFieldsFragment;
import com.dalvedex.app.presentation.ui.settings.ManageUsersFragment;
import com.dalvedex.app.presentation.ui.settings.ManageUsersViewModel;
import com.dalvedex.app.presentation.ui.settings.ManageUsersViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.settings.SettingsFragment;
import com.dalvedex.app.presentation.ui.settings.SettingsViewModel;
import com.dalvedex.app.presentation.ui.settings.SettingsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.stats.PersonnelStatsFragment;
import com.dalvedex.app.presentation.ui.stats.PersonnelStatsViewModel;
import com.dalvedex.app.presentation.ui.stats.PersonnelStatsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.task.TaskDetailFragment;
import com.dalvedex.app.presentation.ui.task.TaskListFragment;
import com.dalvedex.app.presentation.ui.template.JobTemplatesFragment;
import com.dalvedex.app.presentation.ui.template.JobTemplatesViewModel;
import com.dalvedex.app.presentation.ui.template.JobTemplatesViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.trigger.ManageTriggersFragment;
import com.dalvedex.app.presentation.ui.trigger.TriggerCreateFragment;
import com.dalvedex.app.presentation.ui.trigger.TriggerDetailFragment;
import com.dalvedex.app.presentation.viewmodel.AuthViewModel;
import com.dalvedex.app.presentation.viewmodel.AuthViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.ChatViewModel;
import com.dalvedex.app.presentation.viewmodel.ChatViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.FormFillViewModel;
import com.dalvedex.app.presentation.viewmodel.FormFillViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.FormTemplateViewModel;
import com.dalvedex.app.presentation.viewmodel.FormTemplateViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.JobCreateViewModel;
import com.dalvedex.app.presentation.viewmodel.JobCreateViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.JobDetailViewModel;
import com.dalvedex.app.presentation.viewmodel.JobDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.JobListViewModel;
import com.dalvedex.app.presentation.viewmodel.JobListViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.LeaveDetailViewModel;
import com.dalvedex.app.presentation.viewmodel.LeaveDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.LeaveViewModel;
import com.dalvedex.app.presentation.viewmodel.LeaveViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.PermissionViewModel;
import com.dalvedex.app.presentation.viewmodel.PermissionViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.SessionViewModel;
import com.dalvedex.app.presentation.viewmodel.SessionViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.TaskDetailViewModel;
import com.dalvedex.app.presentation.viewmodel.TaskDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.TaskViewModel;
import com.dalvedex.app.presentation.viewmodel.TaskViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.TriggerDetailViewModel;
import com.dalvedex.app.presentation.viewmodel.TriggerDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.TriggerViewModel;
import com.dalvedex.app.presentation.viewmodel.TriggerViewModel_HiltModules;
import com.dalvedex.app.service.DalveDexFirebaseMessagingService;
import com.dalvedex.app.service.DalveDexFirebaseMessagingService_MembersInjector;
import com.dalvedex.app.util.GeofenceService;
import com.dalvedex.app.util.GeofenceService_MembersInjector;
import com.dalvedex.app.worker.BackendSyncWorker;
import com.dalvedex.app.worker.BackendSyncWorker_AssistedFactory;
import com.dalvedex.app.worker.DailySummaryWorker;
import com.dalvedex.app.worker.DailySummaryWorker_AssistedFactory;
import com.dalvedex.app.worker.DelayedTriggerWorker;
import com.dalvedex.app.worker.DelayedTriggerWorker_AssistedFactory;
import com.dalvedex.app.worker.GeofenceTriggerWorker;
import com.dalvedex.app.worker.GeofenceTriggerWorker_AssistedFactory;
import com.dalvedex.app.worker.TimeTriggerSchedulerWorker;
import com.dalvedex.app.worker.TimeTriggerSchedulerWorker_AssistedFactory;
import com.dalvedex.app.worker.UploadWorker;
import com.dalvedex.app.worker.UploadWorker_AssistedFactory;
import com.dalvedex.core.common.feature.FeatureFlagManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static nested classes and the static builder(); the private constructor means the
 * outer class itself is never instantiated, and all state lives in the nested component objects it
 * hands out.
 */
public final class DaggerDalveDexApp_HiltComponents_SingletonC {
  private DaggerDalveDexApp_HiltComponents_SingletonC() {
  }

  /**
   * Only public way in: returns a new Builder on each call. The nested SingletonCImpl has a
   * private constructor, so every app-wide graph starts from a Builder obtained here.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the singleton component needs. Each build() makes a new, independent
   * SingletonCImpl with its own database, token manager and repositories, so calling build() twice
   * yields two separate graphs that share no cached objects.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument, so a missing
      // module fails at this setter instead of surfacing later as a null Context deep inside a
      // provider.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public DalveDexApp_HiltComponents.SingletonC build() {
      // checkBuilderRequirement throws IllegalStateException if applicationContextModule was never
      // set. Every Context in this file, including the one the database, TokenManager and
      // DataStore are built from, comes from this module, so no component can exist without it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Made by SingletonCImpl.retainedComponentBuilder(); each call returns a new builder bound to
   * the same singleton. The SavedStateHandleHolder must be supplied before build(), which then
   * creates an ActivityRetainedCImpl parented to that singleton.
   */
  private static final class ActivityRetainedCBuilder implements DalveDexApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected immediately with NullPointerException rather than being stored and caught
      // later by the build() check.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public DalveDexApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException when the holder was never set, so a retained component is
      // never created without one.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Carries all four ancestor components so the view component it builds can reach bindings at any
   * level above it; only the View is supplied by the caller.
   */
  private static final class ViewWithFragmentCBuilder implements DalveDexApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // The setter rejects null at once; build() then refuses to proceed if this setter was never
      // called.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DalveDexApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // The resulting component stores its four parents but keeps no reference to the View itself
      // and defines no bindings of its own.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Like the fragment-level view builder but parented only up to the activity, for views attached
   * directly to an activity rather than to a fragment.
   */
  private static final class ViewCBuilder implements DalveDexApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DalveDexApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Passes the three parents through; the View is checked for presence but, as in the fragment
      // variant, the built component does not keep it.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Parented by the singleton and activity-retained components only, never by an activity, so a
   * ViewModel's dependencies cannot include anything tied to one activity instance; that matters
   * because a ViewModel lives on across activity recreation.
   */
  private static final class ViewModelCBuilder implements DalveDexApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Setters overwrite rather than accumulate: if the same builder object is reused, each
      // build() uses whichever handle and lifecycle were set most recently.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public DalveDexApp_HiltComponents.ViewModelC build() {
      // Both inputs are required. Because the handle is checked first, a builder missing both
      // reports the SavedStateHandle as absent, not the lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build() returns a new ViewModelCImpl with its own 32 providers and the handle just
      // set, so two ViewModels built through separate build() calls never share a handle.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Made by ActivityRetainedCImpl.activityComponentBuilder(); one builder, and so one
   * ActivityCImpl, per request, each sharing the same retained and singleton parents.
   */
  private static final class ActivityCBuilder implements DalveDexApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public DalveDexApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The activity reference is passed on to ActivityCImpl, whose constructor does not store it,
      // so no binding below depends on a specific activity object.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Made by ActivityCImpl.fragmentComponentBuilder(); carries the three ancestors and requires the
   * Fragment before build().
   */
  private static final class FragmentCBuilder implements DalveDexApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public DalveDexApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // A FragmentCImpl gets all its bindings from its parents; the fragment passed here is
      // checked for null but not kept.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Serves one batch of ViewModel creation: it holds 32 Provider fields, one per ViewModel class,
   * plus the SavedStateHandle handed to the six ViewModels that take one (Chat, JobCreate,
   * JobDetail, LeaveDetail, TaskDetail, TriggerDetail). Repositories and API services come from
   * SingletonCImpl; use cases are built here per request.
   */
  private static final class ViewModelCImpl extends DalveDexApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Read directly by the SwitchingProvider cases through the viewModelCImpl reference, so every
     * ViewModel built by this component instance receives this same handle.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Self-reference so initialize() can hand this component to each SwitchingProvider without
     * leaking a partly built object through another path.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Plain SwitchingProvider with no caching wrapper: each get() constructs a new
     * ArchiveViewModel. The same holds for the other 31 ViewModel provider fields below.
     */
    private Provider<ArchiveViewModel> archiveViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<CalendarSettingsViewModel> calendarSettingsViewModelProvider;

    private Provider<CalendarViewModel> calendarViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<FormDetailViewModel> formDetailViewModelProvider;

    private Provider<FormFillViewModel> formFillViewModelProvider;

    private Provider<FormSubmissionListViewModel> formSubmissionListViewModelProvider;

    private Provider<FormTemplateViewModel> formTemplateViewModelProvider;

    private Provider<JobCreateViewModel> jobCreateViewModelProvider;

    private Provider<JobDetailViewModel> jobDetailViewModelProvider;

    private Provider<JobListViewModel> jobListViewModelProvider;

    private Provider<JobTemplatesViewModel> jobTemplatesViewModelProvider;

    private Provider<LeaveDetailViewModel> leaveDetailViewModelProvider;

    private Provider<LeaveViewModel> leaveViewModelProvider;

    private Provider<ManageCalendarsViewModel> manageCalendarsViewModelProvider;

    private Provider<ManageUsersViewModel> manageUsersViewModelProvider;

    private Provider<NotificationCenterViewModel> notificationCenterViewModelProvider;

    private Provider<PermissionViewModel> permissionViewModelProvider;

    private Provider<PersonnelStatsViewModel> personnelStatsViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<ProfitLossDetailViewModel> profitLossDetailViewModelProvider;

    private Provider<ProfitLossListViewModel> profitLossListViewModelProvider;

    private Provider<RecurringJobFormViewModel> recurringJobFormViewModelProvider;

    private Provider<RecurringJobsViewModel> recurringJobsViewModelProvider;

    private Provider<SahaBotOnboardingViewModel> sahaBotOnboardingViewModelProvider;

    private Provider<SessionViewModel> sessionViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<TaskDetailViewModel> taskDetailViewModelProvider;

    private Provider<TaskViewModel> taskViewModelProvider;

    private Provider<TriggerDetailViewModel> triggerDetailViewModelProvider;

    private Provider<TriggerViewModel> triggerViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize() runs last in the constructor, after the handle is stored, so every provider
      // field is set before the component is returned and before getHiltViewModelMap() can be
      // asked for a provider.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Use-case helpers are unscoped: each call builds a new use case over the singleton
     * repositories. Building one ChatViewModel calls six of these helpers and so makes six new
     * use-case objects, yet all of them share the one IChatRepository that bindChatRepoProvider
     * caches.
     */
    private GetMessagesUseCase getMessagesUseCase() {
      return new GetMessagesUseCase(singletonCImpl.bindChatRepoProvider.get());
    }

    private SendTextMessageUseCase sendTextMessageUseCase() {
      return new SendTextMessageUseCase(singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get());
    }

    private SendProgressMessageUseCase sendProgressMessageUseCase() {
      // This and the next three helpers pass the application Context from
      // ApplicationContextModule, never an activity, so the use cases they build do not hold on to
      // any activity instance.
      return new SendProgressMessageUseCase(singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.chatApiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private ApproveMessageUseCase approveMessageUseCase() {
      return new ApproveMessageUseCase(singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.chatApiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private CheckInUseCase checkInUseCase() {
      // CheckInUseCase is the only use case here that gets CheckInApiService; it also receives the
      // chat, job and user repositories and ChatApiService, all singleton-scoped.
      return new CheckInUseCase(singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.checkInApiServiceProvider.get(), singletonCImpl.chatApiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private SendMediaMessageUseCase sendMediaMessageUseCase() {
      return new SendMediaMessageUseCase(singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindMediaRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private ApproveFormUseCase approveFormUseCase() {
      // FragmentCImpl has its own approveFormUseCase() with the same arguments; if
      // ApproveFormUseCase's constructor changes, both helpers need the same change or the
      // fragment and ViewModel paths will diverge.
      return new ApproveFormUseCase(singletonCImpl.bindFormRepoProvider.get(), singletonCImpl.formApiServiceProvider.get());
    }

    private FillFormUseCase fillFormUseCase() {
      return new FillFormUseCase(singletonCImpl.bindFormRepoProvider.get());
    }

    private SubmitFormUseCase submitFormUseCase() {
      // FillFormUseCase and SubmitFormUseCase both wrap only the form repository; since that
      // repository is cached, a fill and a submit for the same form work on one shared repository
      // object.
      return new SubmitFormUseCase(singletonCImpl.bindFormRepoProvider.get());
    }

    private SendFormMessageUseCase sendFormMessageUseCase() {
      return new SendFormMessageUseCase(singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.chatApiServiceProvider.get());
    }

    private EvaluateEventTriggersUseCase evaluateEventTriggersUseCase() {
      // Wraps the singleton TriggerEngine, so triggers evaluated from FormFillViewModel go through
      // the same engine object that the delayed, geofence and time-based workers use.
      return new EvaluateEventTriggersUseCase(singletonCImpl.triggerEngineProvider.get());
    }

    private CreateFormTemplateUseCase createFormTemplateUseCase() {
      // Used only by FormTemplateViewModel (case 8); like the other helpers it yields a new object
      // on every call.
      return new CreateFormTemplateUseCase(singletonCImpl.bindFormRepoProvider.get());
    }

    private CreateJobUseCase createJobUseCase() {
      // Used by JobCreateViewModel (case 9) and JobTemplatesViewModel (case 12). Each of those
      // ViewModels gets its own CreateJobUseCase, but both objects write through the same job,
      // chat and user repositories and the same ChatApiService.
      return new CreateJobUseCase(singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.chatApiServiceProvider.get());
    }

    private CheckScheduleConflictUseCase checkScheduleConflictUseCase() {
      // Combines three singleton repositories (jobs, calendars, users); only JobCreateViewModel
      // receives it.
      return new CheckScheduleConflictUseCase(singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindCalendarRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get());
    }

    private GetJobsUseCase getJobsUseCase() {
      // Used only by JobListViewModel (case 11); reads jobs, users and organizations through the
      // cached repositories.
      return new GetJobsUseCase(singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get());
    }

    /**
     * Only wires providers; nothing is constructed yet. The ids 0 to 31 given here must match the
     * case numbers in SwitchingProvider.get(): pairing a field with the wrong id would hand back a
     * different ViewModel class under this key, and an id above 31 would end in AssertionError at
     * get() time.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids follow the alphabetical order of the ViewModel simple names, ArchiveViewModel at 0
      // through TriggerViewModel at 31, which is also the order of the puts in
      // getHiltViewModelMap().
      this.archiveViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.calendarSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.calendarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.formDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.formFillViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.formSubmissionListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.formTemplateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.jobCreateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.jobDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.jobListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.jobTemplatesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.leaveDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.leaveViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.manageCalendarsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.manageUsersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.notificationCenterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.permissionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.personnelStatsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.profitLossDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.profitLossListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.recurringJobFormViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.recurringJobsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.sahaBotOnboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.sessionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.taskDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.taskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.triggerDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.triggerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on each call; MapBuilder is sized to exactly 32, matching the puts.
      // LazyClassKeyMap keys entries by class-name string and answers a lookup by Class by
      // comparing names: asking for ChatViewModel.class looks up the name
      // com.dalvedex.app.presentation.viewmodel.ChatViewModel and returns chatViewModelProvider.
      // The raw Provider casts are what let each typed provider sit in one map of ViewModel
      // providers.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(32).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_archive_ArchiveViewModel, ((Provider) archiveViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_AuthViewModel, ((Provider) authViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_CalendarSettingsViewModel, ((Provider) calendarSettingsViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_CalendarViewModel, ((Provider) calendarViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_ChatViewModel, ((Provider) chatViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_form_FormDetailViewModel, ((Provider) formDetailViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_FormFillViewModel, ((Provider) formFillViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_form_FormSubmissionListViewModel, ((Provider) formSubmissionListViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_FormTemplateViewModel, ((Provider) formTemplateViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_JobCreateViewModel, ((Provider) jobCreateViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_JobDetailViewModel, ((Provider) jobDetailViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_JobListViewModel, ((Provider) jobListViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_template_JobTemplatesViewModel, ((Provider) jobTemplatesViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_LeaveDetailViewModel, ((Provider) leaveDetailViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_LeaveViewModel, ((Provider) leaveViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_ManageCalendarsViewModel, ((Provider) manageCalendarsViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_settings_ManageUsersViewModel, ((Provider) manageUsersViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_notification_NotificationCenterViewModel, ((Provider) notificationCenterViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_PermissionViewModel, ((Provider) permissionViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_stats_PersonnelStatsViewModel, ((Provider) personnelStatsViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_profile_ProfileViewModel, ((Provider) profileViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_profitloss_ProfitLossDetailViewModel, ((Provider) profitLossDetailViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_profitloss_ProfitLossListViewModel, ((Provider) profitLossListViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_RecurringJobFormViewModel, ((Provider) recurringJobFormViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_RecurringJobsViewModel, ((Provider) recurringJobsViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_onboarding_SahaBotOnboardingViewModel, ((Provider) sahaBotOnboardingViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_SessionViewModel, ((Provider) sessionViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_TaskDetailViewModel, ((Provider) taskDetailViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_TaskViewModel, ((Provider) taskViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_TriggerDetailViewModel, ((Provider) triggerDetailViewModelProvider)).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_TriggerViewModel, ((Provider) triggerViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty because none of the 32 ViewModels is built through an assisted factory; every one
      // comes from the provider map above.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * One class serves all 32 ViewModel bindings. It holds the three component references so that
     * a case body can reach singletons through singletonCImpl and the per-request use cases and
     * handle through viewModelCImpl; activityRetainedCImpl is stored but no case reads it.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // No case caches its result; every call reaches a constructor and returns a new object, so
        // any sharing between two ViewModels happens only through the singleton arguments they
        // receive.
        switch (id) {
          case 0: // com.dalvedex.app.presentation.ui.archive.ArchiveViewModel 
          // Needs only the job repository and JobApiService, both cached singletons, so two
          // ArchiveViewModels share both.
          return (T) new ArchiveViewModel(singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.jobApiServiceProvider.get());

          case 1: // com.dalvedex.app.presentation.viewmodel.AuthViewModel 
          // AuthViewModel and SessionViewModel (case 26) receive the same DataStore and
          // TokenManager instances, so a session value one writes is visible to the other through
          // those shared objects.
          return (T) new AuthViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.tokenManagerProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.provideDataStoreProvider.get());

          case 2: // com.dalvedex.app.presentation.ui.calendar.CalendarSettingsViewModel 
          return (T) new CalendarSettingsViewModel(singletonCImpl.bindCalendarSettingsRepoProvider.get(), singletonCImpl.calendarSettingsApiServiceProvider.get());

          case 3: // com.dalvedex.app.presentation.ui.calendar.CalendarViewModel 
          return (T) new CalendarViewModel(singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindLeaveRepoProvider.get(), singletonCImpl.bindCalendarRepoProvider.get());

          case 4: // com.dalvedex.app.presentation.viewmodel.ChatViewModel 
          // The widest constructor here: the handle, six fresh use cases, five singleton
          // repositories, the shared ChatWebSocketManager, TokenManager, ChatApiService,
          // JobApiService and ActionLogger, and the application Context. Argument order must match
          // ChatViewModel's constructor; the compiler catches type mismatches but not two swapped
          // arguments of the same type.
          return (T) new ChatViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getMessagesUseCase(), viewModelCImpl.sendTextMessageUseCase(), viewModelCImpl.sendProgressMessageUseCase(), viewModelCImpl.approveMessageUseCase(), viewModelCImpl.checkInUseCase(), viewModelCImpl.sendMediaMessageUseCase(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.bindMediaRepoProvider.get(), singletonCImpl.chatWebSocketManagerProvider.get(), singletonCImpl.tokenManagerProvider.get(), singletonCImpl.chatApiServiceProvider.get(), singletonCImpl.jobApiServiceProvider.get(), singletonCImpl.actionLoggerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.dalvedex.app.presentation.ui.form.FormDetailViewModel 
          // Gets a fresh ApproveFormUseCase alongside the cached form repository that use case
          // also wraps, so the ViewModel and its use case see the same repository object.
          return (T) new FormDetailViewModel(singletonCImpl.bindFormRepoProvider.get(), viewModelCImpl.approveFormUseCase());

          case 6: // com.dalvedex.app.presentation.viewmodel.FormFillViewModel 
          // FormFillViewModel receives formSubmissionDao() directly as well as the form
          // repository, which wraps its own FormSubmissionDao. Both reach the single
          // DalveDexDatabase.
          return (T) new FormFillViewModel(singletonCImpl.bindFormRepoProvider.get(), viewModelCImpl.fillFormUseCase(), viewModelCImpl.submitFormUseCase(), viewModelCImpl.sendFormMessageUseCase(), viewModelCImpl.evaluateEventTriggersUseCase(), singletonCImpl.formApiServiceProvider.get(), singletonCImpl.formSubmissionDao());

          case 7: // com.dalvedex.app.presentation.ui.form.FormSubmissionListViewModel 
          // Reads submissions through the form repository and organizations through the
          // organization repository; FormApiService shares the one ApiClient used by every API
          // service.
          return (T) new FormSubmissionListViewModel(singletonCImpl.bindFormRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.formApiServiceProvider.get());

          case 8: // com.dalvedex.app.presentation.viewmodel.FormTemplateViewModel 
          return (T) new FormTemplateViewModel(singletonCImpl.bindFormRepoProvider.get(), viewModelCImpl.createFormTemplateUseCase(), singletonCImpl.formApiServiceProvider.get());

          case 9: // com.dalvedex.app.presentation.viewmodel.JobCreateViewModel 
          // Besides the handle and two fresh use cases, this ViewModel gets three repositories,
          // TokenManager, JobApiService, UserApiService, ActionLogger and the application Context,
          // all singletons, so changes it makes through them are seen by the job list and detail
          // screens.
          return (T) new JobCreateViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.createJobUseCase(), viewModelCImpl.checkScheduleConflictUseCase(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.tokenManagerProvider.get(), singletonCImpl.jobApiServiceProvider.get(), singletonCImpl.userApiServiceProvider.get(), singletonCImpl.actionLoggerProvider.get());

          case 10: // com.dalvedex.app.presentation.viewmodel.JobDetailViewModel 
          // Takes the handle first, then four repositories and three API services; no use cases
          // are built for it, so its repository and API calls go straight to the shared objects.
          return (T) new JobDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.jobApiServiceProvider.get(), singletonCImpl.chatApiServiceProvider.get(), singletonCImpl.userApiServiceProvider.get());

          case 11: // com.dalvedex.app.presentation.viewmodel.JobListViewModel 
          // GetJobsUseCase is rebuilt per ViewModel, but it wraps the same job, user and
          // organization repositories that are also passed here directly.
          return (T) new JobListViewModel(viewModelCImpl.getJobsUseCase(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.tokenManagerProvider.get(), singletonCImpl.jobApiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.dalvedex.app.presentation.ui.template.JobTemplatesViewModel 
          // Shares CreateJobUseCase's shape with case 9 but not the object: each
          // JobTemplatesViewModel owns a separate use case.
          return (T) new JobTemplatesViewModel(singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), viewModelCImpl.createJobUseCase(), singletonCImpl.jobApiServiceProvider.get());

          case 13: // com.dalvedex.app.presentation.viewmodel.LeaveDetailViewModel 
          // Here the handle is the last argument rather than the first; constructor argument
          // positions differ between ViewModels, so each case must follow its own class.
          return (T) new LeaveDetailViewModel(singletonCImpl.bindLeaveRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.leaveApiServiceProvider.get(), viewModelCImpl.savedStateHandle);

          case 14: // com.dalvedex.app.presentation.viewmodel.LeaveViewModel 
          // Like FormFillViewModel, this ViewModel gets a LeaveRequestDao directly while
          // LeaveRepositoryImpl wraps another one from leaveRequestDao(); both come from the
          // single DalveDexDatabase, so writes through either path reach the same tables.
          return (T) new LeaveViewModel(singletonCImpl.bindLeaveRepoProvider.get(), singletonCImpl.leaveApiServiceProvider.get(), singletonCImpl.leaveRequestDao());

          case 15: // com.dalvedex.app.presentation.ui.calendar.ManageCalendarsViewModel 
          return (T) new ManageCalendarsViewModel(singletonCImpl.bindCalendarRepoProvider.get(), singletonCImpl.calendarApiServiceProvider.get());

          case 16: // com.dalvedex.app.presentation.ui.settings.ManageUsersViewModel 
          return (T) new ManageUsersViewModel(singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.userApiServiceProvider.get());

          case 17: // com.dalvedex.app.presentation.ui.notification.NotificationCenterViewModel 
          // Same double path as case 14: notificationDao() is passed directly next to the
          // notification repository that wraps its own NotificationDao from the same database.
          return (T) new NotificationCenterViewModel(singletonCImpl.bindNotificationRepoProvider.get(), singletonCImpl.notificationApiServiceProvider.get(), singletonCImpl.notificationDao(), singletonCImpl.tokenManagerProvider.get());

          case 18: // com.dalvedex.app.presentation.viewmodel.PermissionViewModel 
          // permissionDao() is called in only two places in this file, here and in
          // PermissionRepositoryImpl's case, so these are the only two holders of a PermissionDao.
          return (T) new PermissionViewModel(singletonCImpl.bindPermissionRepoProvider.get(), singletonCImpl.permissionApiServiceProvider.get(), singletonCImpl.permissionDao());

          case 19: // com.dalvedex.app.presentation.ui.stats.PersonnelStatsViewModel 
          // Receives only repositories, no API services, so this ViewModel works purely from the
          // local database through the cached repository objects.
          return (T) new PersonnelStatsViewModel(singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindChatRepoProvider.get());

          case 20: // com.dalvedex.app.presentation.ui.profile.ProfileViewModel 
          // ProfileViewModel gets UserApiService and TokenManager along with three repositories;
          // TokenManager is the same object ApiClient holds.
          return (T) new ProfileViewModel(singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.userApiServiceProvider.get(), singletonCImpl.tokenManagerProvider.get());

          case 21: // com.dalvedex.app.presentation.ui.profitloss.ProfitLossDetailViewModel 
          return (T) new ProfitLossDetailViewModel(singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindChatRepoProvider.get());

          case 22: // com.dalvedex.app.presentation.ui.profitloss.ProfitLossListViewModel 
          // Shares the job and chat repository objects with ProfitLossDetailViewModel (case 21)
          // and adds the organization repository and TokenManager.
          return (T) new ProfitLossListViewModel(singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.tokenManagerProvider.get());

          case 23: // com.dalvedex.app.presentation.ui.calendar.RecurringJobFormViewModel 
          return (T) new RecurringJobFormViewModel(singletonCImpl.bindRecurringJobRepoProvider.get(), singletonCImpl.recurringJobApiServiceProvider.get());

          case 24: // com.dalvedex.app.presentation.ui.calendar.RecurringJobsViewModel 
          // RecurringJobFormViewModel (case 23) and RecurringJobsViewModel take the same two
          // arguments, so both screens act on one RecurringJobRepositoryImpl and one
          // RecurringJobApiService.
          return (T) new RecurringJobsViewModel(singletonCImpl.bindRecurringJobRepoProvider.get(), singletonCImpl.recurringJobApiServiceProvider.get());

          case 25: // com.dalvedex.app.presentation.ui.onboarding.SahaBotOnboardingViewModel 
          // SectoralMockSeeder is DoubleCheck-cached, so every SahaBotOnboardingViewModel shares
          // one seeder object, unlike MockDataSeeder, which mockDataSeeder() rebuilds on each
          // call.
          return (T) new SahaBotOnboardingViewModel(singletonCImpl.featureFlagManagerProvider.get(), singletonCImpl.sectoralMockSeederProvider.get());

          case 26: // com.dalvedex.app.presentation.viewmodel.SessionViewModel 
          return (T) new SessionViewModel(singletonCImpl.provideDataStoreProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.tokenManagerProvider.get());

          case 27: // com.dalvedex.app.presentation.ui.settings.SettingsViewModel 
          // The narrowest constructor here: only the organization repository.
          return (T) new SettingsViewModel(singletonCImpl.bindOrganizationRepoProvider.get());

          case 28: // com.dalvedex.app.presentation.viewmodel.TaskDetailViewModel 
          // Takes four repositories, including the trigger repository, plus TaskApiService,
          // TokenManager, ActionLogger and, last, the handle.
          return (T) new TaskDetailViewModel(singletonCImpl.bindTaskRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindTriggerRepoProvider.get(), singletonCImpl.taskApiServiceProvider.get(), singletonCImpl.tokenManagerProvider.get(), singletonCImpl.actionLoggerProvider.get(), viewModelCImpl.savedStateHandle);

          case 29: // com.dalvedex.app.presentation.viewmodel.TaskViewModel 
          return (T) new TaskViewModel(singletonCImpl.bindTaskRepoProvider.get(), singletonCImpl.taskApiServiceProvider.get());

          case 30: // com.dalvedex.app.presentation.viewmodel.TriggerDetailViewModel 
          return (T) new TriggerDetailViewModel(singletonCImpl.bindTriggerRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.triggerApiServiceProvider.get(), viewModelCImpl.savedStateHandle);

          case 31: // com.dalvedex.app.presentation.viewmodel.TriggerViewModel 
          // TriggerViewModel gets no handle; TriggerDetailViewModel (case 30) does, and both share
          // one trigger repository and one TriggerApiService.
          return (T) new TriggerViewModel(singletonCImpl.bindTriggerRepoProvider.get(), singletonCImpl.triggerApiServiceProvider.get(), singletonCImpl.bindUserRepoProvider.get());

          // Reached only for an id outside 0 to 31, which initialize() never assigns;
          // AssertionError carries the bad id for diagnosis.
          default: throw new AssertionError(id);
        }
      }
    }

    // Class names used as lazy map keys; the typed fields keep the classes from being stripped.
    private static final class LazyClassKeyProvider {
      /**
       * These strings are what getHiltViewModelMap() keys on; each must equal the binary class
       * name exactly, because a typo still compiles but leaves that ViewModel with no matching
       * entry. ActivityCImpl keeps a second copy of the same 32 names for getViewModelKeys(), and
       * the two copies must stay in step.
       */
      static String com_dalvedex_app_presentation_viewmodel_LeaveDetailViewModel = "com.dalvedex.app.presentation.viewmodel.LeaveDetailViewModel";

      static String com_dalvedex_app_presentation_ui_profile_ProfileViewModel = "com.dalvedex.app.presentation.ui.profile.ProfileViewModel";

      static String com_dalvedex_app_presentation_ui_profitloss_ProfitLossDetailViewModel = "com.dalvedex.app.presentation.ui.profitloss.ProfitLossDetailViewModel";

      static String com_dalvedex_app_presentation_viewmodel_TriggerViewModel = "com.dalvedex.app.presentation.viewmodel.TriggerViewModel";

      static String com_dalvedex_app_presentation_viewmodel_JobListViewModel = "com.dalvedex.app.presentation.viewmodel.JobListViewModel";

      static String com_dalvedex_app_presentation_viewmodel_ChatViewModel = "com.dalvedex.app.presentation.viewmodel.ChatViewModel";

      static String com_dalvedex_app_presentation_viewmodel_JobDetailViewModel = "com.dalvedex.app.presentation.viewmodel.JobDetailViewModel";

      static String com_dalvedex_app_presentation_viewmodel_TaskDetailViewModel = "com.dalvedex.app.presentation.viewmodel.TaskDetailViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_RecurringJobFormViewModel = "com.dalvedex.app.presentation.ui.calendar.RecurringJobFormViewModel";

      static String com_dalvedex_app_presentation_ui_form_FormSubmissionListViewModel = "com.dalvedex.app.presentation.ui.form.FormSubmissionListViewModel";

      static String com_dalvedex_app_presentation_ui_notification_NotificationCenterViewModel = "com.dalvedex.app.presentation.ui.notification.NotificationCenterViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_CalendarViewModel = "com.dalvedex.app.presentation.ui.calendar.CalendarViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_RecurringJobsViewModel = "com.dalvedex.app.presentation.ui.calendar.RecurringJobsViewModel";

      static String com_dalvedex_app_presentation_viewmodel_JobCreateViewModel = "com.dalvedex.app.presentation.viewmodel.JobCreateViewModel";

      static String com_dalvedex_app_presentation_ui_onboarding_SahaBotOnboardingViewModel = "com.dalvedex.app.presentation.ui.onboarding.SahaBotOnboardingViewModel";

      static String com_dalvedex_app_presentation_viewmodel_PermissionViewModel = "com.dalvedex.app.presentation.viewmodel.PermissionViewModel";

      static String com_dalvedex_app_presentation_viewmodel_FormFillViewModel = "com.dalvedex.app.presentation.viewmodel.FormFillViewModel";

      static String com_dalvedex_app_presentation_ui_settings_ManageUsersViewModel = "com.dalvedex.app.presentation.ui.settings.ManageUsersViewModel";

      static String com_dalvedex_app_presentation_ui_profitloss_ProfitLossListViewModel = "com.dalvedex.app.presentation.ui.profitloss.ProfitLossListViewModel";

      static String com_dalvedex_app_presentation_viewmodel_AuthViewModel = "com.dalvedex.app.presentation.viewmodel.AuthViewModel";

      static String com_dalvedex_app_presentation_ui_form_FormDetailViewModel = "com.dalvedex.app.presentation.ui.form.FormDetailViewModel";

      static String com_dalvedex_app_presentation_ui_stats_PersonnelStatsViewModel = "com.dalvedex.app.presentation.ui.stats.PersonnelStatsViewModel";

      static String com_dalvedex_app_presentation_viewmodel_FormTemplateViewModel = "com.dalvedex.app.presentation.viewmodel.FormTemplateViewModel";

      static String com_dalvedex_app_presentation_viewmodel_LeaveViewModel = "com.dalvedex.app.presentation.viewmodel.LeaveViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_ManageCalendarsViewModel = "com.dalvedex.app.presentation.ui.calendar.ManageCalendarsViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_CalendarSettingsViewModel = "com.dalvedex.app.presentation.ui.calendar.CalendarSettingsViewModel";

      static String com_dalvedex_app_presentation_viewmodel_TriggerDetailViewModel = "com.dalvedex.app.presentation.viewmodel.TriggerDetailViewModel";

      static String com_dalvedex_app_presentation_ui_template_JobTemplatesViewModel = "com.dalvedex.app.presentation.ui.template.JobTemplatesViewModel";

      static String com_dalvedex_app_presentation_ui_archive_ArchiveViewModel = "com.dalvedex.app.presentation.ui.archive.ArchiveViewModel";

      static String com_dalvedex_app_presentation_ui_settings_SettingsViewModel = "com.dalvedex.app.presentation.ui.settings.SettingsViewModel";

      static String com_dalvedex_app_presentation_viewmodel_SessionViewModel = "com.dalvedex.app.presentation.viewmodel.SessionViewModel";

      static String com_dalvedex_app_presentation_viewmodel_TaskViewModel = "com.dalvedex.app.presentation.viewmodel.TaskViewModel";

      ArchiveViewModel com_dalvedex_app_presentation_ui_archive_ArchiveViewModel2;

      CalendarSettingsViewModel com_dalvedex_app_presentation_ui_calendar_CalendarSettingsViewModel2;

      CalendarViewModel com_dalvedex_app_presentation_ui_calendar_CalendarViewModel2;

      ManageCalendarsViewModel com_dalvedex_app_presentation_ui_calendar_ManageCalendarsViewModel2;

      RecurringJobFormViewModel com_dalvedex_app_presentation_ui_calendar_RecurringJobFormViewModel2;

      RecurringJobsViewModel com_dalvedex_app_presentation_ui_calendar_RecurringJobsViewModel2;

      FormDetailViewModel com_dalvedex_app_presentation_ui_form_FormDetailViewModel2;

      FormSubmissionListViewModel com_dalvedex_app_presentation_ui_form_FormSubmissionListViewModel2;

      NotificationCenterViewModel com_dalvedex_app_presentation_ui_notification_NotificationCenterViewModel2;

      SahaBotOnboardingViewModel com_dalvedex_app_presentation_ui_onboarding_SahaBotOnboardingViewModel2;

      ProfileViewModel com_dalvedex_app_presentation_ui_profile_ProfileViewModel2;

      ProfitLossDetailViewModel com_dalvedex_app_presentation_ui_profitloss_ProfitLossDetailViewModel2;

      ProfitLossListViewModel com_dalvedex_app_presentation_ui_profitloss_ProfitLossListViewModel2;

      ManageUsersViewModel com_dalvedex_app_presentation_ui_settings_ManageUsersViewModel2;

      SettingsViewModel com_dalvedex_app_presentation_ui_settings_SettingsViewModel2;

      PersonnelStatsViewModel com_dalvedex_app_presentation_ui_stats_PersonnelStatsViewModel2;

      JobTemplatesViewModel com_dalvedex_app_presentation_ui_template_JobTemplatesViewModel2;

      AuthViewModel com_dalvedex_app_presentation_viewmodel_AuthViewModel2;

      ChatViewModel com_dalvedex_app_presentation_viewmodel_ChatViewModel2;

      FormFillViewModel com_dalvedex_app_presentation_viewmodel_FormFillViewModel2;

      FormTemplateViewModel com_dalvedex_app_presentation_viewmodel_FormTemplateViewModel2;

      JobCreateViewModel com_dalvedex_app_presentation_viewmodel_JobCreateViewModel2;

      JobDetailViewModel com_dalvedex_app_presentation_viewmodel_JobDetailViewModel2;

      JobListViewModel com_dalvedex_app_presentation_viewmodel_JobListViewModel2;

      LeaveDetailViewModel com_dalvedex_app_presentation_viewmodel_LeaveDetailViewModel2;

      LeaveViewModel com_dalvedex_app_presentation_viewmodel_LeaveViewModel2;

      PermissionViewModel com_dalvedex_app_presentation_viewmodel_PermissionViewModel2;

      SessionViewModel com_dalvedex_app_presentation_viewmodel_SessionViewModel2;

      TaskDetailViewModel com_dalvedex_app_presentation_viewmodel_TaskDetailViewModel2;

      TaskViewModel com_dalvedex_app_presentation_viewmodel_TaskViewModel2;

      TriggerDetailViewModel com_dalvedex_app_presentation_viewmodel_TriggerDetailViewModel2;

      TriggerViewModel com_dalvedex_app_presentation_viewmodel_TriggerViewModel2;
    }
  }

  /**
   * Parent of every ViewModelCImpl and ActivityCImpl made under it. It holds one binding of its
   * own, the ActivityRetainedLifecycle, and otherwise passes the singleton component down to the
   * builders it returns.
   */
  private static final class ActivityRetainedCImpl extends DalveDexApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference passed to builders and the SwitchingProvider so children can reach this
     * component.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // The holder is passed to initialize() but not stored in any field, so nothing below reads
      // it through this component.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the first lifecycle returned by case 0, so every call to
      // getActivityRetainedLifecycle() on this component returns the same object, while a second
      // retained component gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call makes a new ActivityCBuilder and so, once built, a new ActivityCImpl; all
      // activity components built this way share this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Runs case 0 at most once per retained component because of the DoubleCheck wrapper set up
      // in initialize().
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case provider for this component: id 0 is the only id assigned and the only one get()
     * accepts.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle factory takes no arguments; what makes the result shared is the
          // DoubleCheck wrapper around this provider, not this call.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 ends here with AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Made by SingletonCImpl.serviceComponentBuilder(); a service component has only the singleton
   * as parent, so services receive only app-wide bindings.
   */
  private static final class ServiceCBuilder implements DalveDexApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public DalveDexApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The Service is required by build() but ServiceCImpl does not keep it.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Gets all bindings from its parents; only PinFragment and ChatFragment receive members here.
   * The other inject methods have empty bodies, so injection leaves those fragments unchanged.
   */
  private static final class FragmentCImpl extends DalveDexApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Same construction as ViewModelCImpl.approveFormUseCase(); ChatFragment gets a new instance
     * on each injection.
     */
    private ApproveFormUseCase approveFormUseCase() {
      return new ApproveFormUseCase(singletonCImpl.bindFormRepoProvider.get(), singletonCImpl.formApiServiceProvider.get());
    }

    /**
     * Builds a new use case per call around the single TriggerEngine, matching the ViewModel-level
     * helper of the same name.
     */
    private EvaluateEventTriggersUseCase evaluateEventTriggersUseCase() {
      return new EvaluateEventTriggersUseCase(singletonCImpl.triggerEngineProvider.get());
    }

    /**
     * Empty: injecting AboutFragment sets nothing. The same applies to every other inject method
     * in this class except the PinFragment and ChatFragment ones.
     */
    @Override
    public void injectAboutFragment(AboutFragment aboutFragment) {
    }

    @Override
    public void injectArchiveFragment(ArchiveFragment archiveFragment) {
    }

    @Override
    public void injectOrgSelectionFragment(OrgSelectionFragment orgSelectionFragment) {
    }

    @Override
    public void injectOtpVerifyFragment(OtpVerifyFragment otpVerifyFragment) {
    }

    @Override
    public void injectPhoneLoginFragment(PhoneLoginFragment phoneLoginFragment) {
    }

    @Override
    public void injectPinFragment(PinFragment pinFragment) {
      // Delegates to injectPinFragment2, which does the member assignments and returns the
      // instance; the return value is dropped here.
      injectPinFragment2(pinFragment);
    }

    @Override
    public void injectCalendarFragment(CalendarFragment calendarFragment) {
    }

    @Override
    public void injectCalendarSettingsFragment(CalendarSettingsFragment calendarSettingsFragment) {
    }

    @Override
    public void injectLeaveDetailFragment(LeaveDetailFragment leaveDetailFragment) {
    }

    @Override
    public void injectLeaveManagementFragment(LeaveManagementFragment leaveManagementFragment) {
    }

    @Override
    public void injectManageCalendarsFragment(ManageCalendarsFragment manageCalendarsFragment) {
    }

    @Override
    public void injectRecurringJobFormFragment(RecurringJobFormFragment recurringJobFormFragment) {
    }

    @Override
    public void injectRecurringJobsFragment(RecurringJobsFragment recurringJobsFragment) {
    }

    @Override
    public void injectChatFragment(ChatFragment chatFragment) {
      // Delegates to injectChatFragment2, which sets the form repository and two fresh use cases
      // on the fragment.
      injectChatFragment2(chatFragment);
    }

    @Override
    public void injectFormDetailFragment(FormDetailFragment formDetailFragment) {
    }

    @Override
    public void injectFormFillFragment(FormFillFragment formFillFragment) {
    }

    @Override
    public void injectFormSubmissionListFragment(FormSubmissionListFragment formSubmissionListFragment) {
    }

    @Override
    public void injectFormTemplateEditorFragment(FormTemplateEditorFragment formTemplateEditorFragment) {
    }

    @Override
    public void injectManageFormTemplatesFragment(ManageFormTemplatesFragment manageFormTemplatesFragment) {
    }

    @Override
    public void injectGuideFragment(GuideFragment guideFragment) {
    }

    @Override
    public void injectJobCreateFragment(JobCreateFragment jobCreateFragment) {
    }

    @Override
    public void injectJobDetailFragment(JobDetailFragment jobDetailFragment) {
    }

    @Override
    public void injectJobListFragment(JobListFragment jobListFragment) {
    }

    @Override
    public void injectNotificationCenterFragment(NotificationCenterFragment notificationCenterFragment) {
    }

    @Override
    public void injectSahaBotOnboardingFragment(SahaBotOnboardingFragment sahaBotOnboardingFragment) {
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
    }

    @Override
    public void injectProfitLossDetailFragment(ProfitLossDetailFragment profitLossDetailFragment) {
    }

    @Override
    public void injectProfitLossListFragment(ProfitLossListFragment profitLossListFragment) {
    }

    @Override
    public void injectManageCategoriesFragment(ManageCategoriesFragment manageCategoriesFragment) {
    }

    @Override
    public void injectManageCheckinVisibilityFragment(ManageCheckinVisibilityFragment manageCheckinVisibilityFragment) {
    }

    @Override
    public void injectManagePermissionsFragment(ManagePermissionsFragment managePermissionsFragment) {
    }

    @Override
    public void injectManageProgressFieldsFragment(ManageProgressFieldsFragment manageProgressFieldsFragment) {
    }

    @Override
    public void injectManageUsersFragment(ManageUsersFragment manageUsersFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public void injectPersonnelStatsFragment(PersonnelStatsFragment personnelStatsFragment) {
    }

    @Override
    public void injectTaskDetailFragment(TaskDetailFragment taskDetailFragment) {
    }

    @Override
    public void injectTaskListFragment(TaskListFragment taskListFragment) {
    }

    @Override
    public void injectJobTemplatesFragment(JobTemplatesFragment jobTemplatesFragment) {
    }

    @Override
    public void injectManageTriggersFragment(ManageTriggersFragment manageTriggersFragment) {
    }

    @Override
    public void injectTriggerCreateFragment(TriggerCreateFragment triggerCreateFragment) {
    }

    @Override
    public void injectTriggerDetailFragment(TriggerDetailFragment triggerDetailFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments use their activity's factory; since ActivityCImpl builds a new factory object on
      // each call, two calls here do not return the same object.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new builder carrying this fragment component and its three ancestors.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Both values are app-wide singletons, so the FeatureFlagManager and TokenManager this
     * fragment sees are the same objects MainActivity, the services and the workers use.
     */
    private PinFragment injectPinFragment2(PinFragment instance) {
      PinFragment_MembersInjector.injectFeatureFlagManager(instance, singletonCImpl.featureFlagManagerProvider.get());
      PinFragment_MembersInjector.injectTokenManager(instance, singletonCImpl.tokenManagerProvider.get());
      return instance;
    }

    /**
     * The form repository is shared; the two use cases are rebuilt on each injection. The trigger
     * use case still reaches the one TriggerEngine, so triggers fired from this fragment use the
     * same engine as the workers.
     */
    private ChatFragment injectChatFragment2(ChatFragment instance) {
      ChatFragment_MembersInjector.injectFormRepo(instance, singletonCImpl.bindFormRepoProvider.get());
      ChatFragment_MembersInjector.injectApproveFormUseCase(instance, approveFormUseCase());
      ChatFragment_MembersInjector.injectEvaluateEventTriggersUseCase(instance, evaluateEventTriggersUseCase());
      return instance;
    }
  }

  /**
   * Holds its four parents and defines no bindings of its own; the View passed in is not stored.
   */
  private static final class ViewWithFragmentCImpl extends DalveDexApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Like ViewWithFragmentCImpl but without a fragment parent; it also defines no bindings and does
   * not keep the View.
   */
  private static final class ViewCImpl extends DalveDexApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity-level component: injects MainActivity and hands out builders for fragment, view and
   * ViewModel components; the activity passed in is not stored.
   */
  private static final class ActivityCImpl extends DalveDexApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Delegates to injectMainActivity2, which sets TokenManager and ApiClient on the activity.
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory object on each call from the key map and a new ViewModelCBuilder. Any
      // ViewModelCImpl it yields is parented by the singleton and this activity's retained
      // component, not by this activity component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Builds a new 32-entry map on each call; each value comes from that ViewModel's
      // KeyModule.provide(). The classes listed here must be the same as those in
      // ViewModelCImpl.getHiltViewModelMap(): a key present here with no provider there would
      // leave that ViewModel unbuildable.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(32).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_archive_ArchiveViewModel, ArchiveViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_AuthViewModel, AuthViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_CalendarSettingsViewModel, CalendarSettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_CalendarViewModel, CalendarViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_ChatViewModel, ChatViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_form_FormDetailViewModel, FormDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_FormFillViewModel, FormFillViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_form_FormSubmissionListViewModel, FormSubmissionListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_FormTemplateViewModel, FormTemplateViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_JobCreateViewModel, JobCreateViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_JobDetailViewModel, JobDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_JobListViewModel, JobListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_template_JobTemplatesViewModel, JobTemplatesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_LeaveDetailViewModel, LeaveDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_LeaveViewModel, LeaveViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_ManageCalendarsViewModel, ManageCalendarsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_settings_ManageUsersViewModel, ManageUsersViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_notification_NotificationCenterViewModel, NotificationCenterViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_PermissionViewModel, PermissionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_stats_PersonnelStatsViewModel, PersonnelStatsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_profile_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_profitloss_ProfitLossDetailViewModel, ProfitLossDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_profitloss_ProfitLossListViewModel, ProfitLossListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_RecurringJobFormViewModel, RecurringJobFormViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_calendar_RecurringJobsViewModel, RecurringJobsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_onboarding_SahaBotOnboardingViewModel, SahaBotOnboardingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_SessionViewModel, SessionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_ui_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_TaskDetailViewModel, TaskDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_TaskViewModel, TaskViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_TriggerDetailViewModel, TriggerDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dalvedex_app_presentation_viewmodel_TriggerViewModel, TriggerViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A fresh builder per call, parented by the singleton and retained components only, never by
      // this activity component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call returns a new FragmentCBuilder carrying this activity component, so each
      // fragment component built from it sees this activity's parents.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Each call returns a new ViewCBuilder, for views attached directly to this activity.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // MainActivity receives the same ApiClient that every API service wraps, and the
      // TokenManager that ApiClient itself holds.
      MainActivity_MembersInjector.injectTokenManager(instance, singletonCImpl.tokenManagerProvider.get());
      MainActivity_MembersInjector.injectApiClient(instance, singletonCImpl.apiClientProvider.get());
      return instance;
    }

    // Class names used as lazy map keys; the typed fields keep the classes from being stripped.
    private static final class LazyClassKeyProvider {
      /**
       * Second copy of the ViewModel class names, used only by getViewModelKeys(); field order
       * differs from the copy in ViewModelCImpl, which does not matter because lookups go by name.
       */
      static String com_dalvedex_app_presentation_ui_profile_ProfileViewModel = "com.dalvedex.app.presentation.ui.profile.ProfileViewModel";

      static String com_dalvedex_app_presentation_viewmodel_ChatViewModel = "com.dalvedex.app.presentation.viewmodel.ChatViewModel";

      static String com_dalvedex_app_presentation_viewmodel_LeaveDetailViewModel = "com.dalvedex.app.presentation.viewmodel.LeaveDetailViewModel";

      static String com_dalvedex_app_presentation_viewmodel_AuthViewModel = "com.dalvedex.app.presentation.viewmodel.AuthViewModel";

      static String com_dalvedex_app_presentation_viewmodel_FormTemplateViewModel = "com.dalvedex.app.presentation.viewmodel.FormTemplateViewModel";

      static String com_dalvedex_app_presentation_viewmodel_TriggerViewModel = "com.dalvedex.app.presentation.viewmodel.TriggerViewModel";

      static String com_dalvedex_app_presentation_ui_profitloss_ProfitLossDetailViewModel = "com.dalvedex.app.presentation.ui.profitloss.ProfitLossDetailViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_RecurringJobFormViewModel = "com.dalvedex.app.presentation.ui.calendar.RecurringJobFormViewModel";

      static String com_dalvedex_app_presentation_ui_onboarding_SahaBotOnboardingViewModel = "com.dalvedex.app.presentation.ui.onboarding.SahaBotOnboardingViewModel";

      static String com_dalvedex_app_presentation_ui_form_FormSubmissionListViewModel = "com.dalvedex.app.presentation.ui.form.FormSubmissionListViewModel";

      static String com_dalvedex_app_presentation_viewmodel_LeaveViewModel = "com.dalvedex.app.presentation.viewmodel.LeaveViewModel";

      static String com_dalvedex_app_presentation_ui_settings_SettingsViewModel = "com.dalvedex.app.presentation.ui.settings.SettingsViewModel";

      static String com_dalvedex_app_presentation_ui_form_FormDetailViewModel = "com.dalvedex.app.presentation.ui.form.FormDetailViewModel";

      static String com_dalvedex_app_presentation_viewmodel_TriggerDetailViewModel = "com.dalvedex.app.presentation.viewmodel.TriggerDetailViewModel";

      static String com_dalvedex_app_presentation_viewmodel_JobListViewModel = "com.dalvedex.app.presentation.viewmodel.JobListViewModel";

      static String com_dalvedex_app_presentation_ui_stats_PersonnelStatsViewModel = "com.dalvedex.app.presentation.ui.stats.PersonnelStatsViewModel";

      static String com_dalvedex_app_presentation_viewmodel_PermissionViewModel = "com.dalvedex.app.presentation.viewmodel.PermissionViewModel";

      static String com_dalvedex_app_presentation_ui_profitloss_ProfitLossListViewModel = "com.dalvedex.app.presentation.ui.profitloss.ProfitLossListViewModel";

      static String com_dalvedex_app_presentation_viewmodel_TaskViewModel = "com.dalvedex.app.presentation.viewmodel.TaskViewModel";

      static String com_dalvedex_app_presentation_viewmodel_JobCreateViewModel = "com.dalvedex.app.presentation.viewmodel.JobCreateViewModel";

      static String com_dalvedex_app_presentation_viewmodel_JobDetailViewModel = "com.dalvedex.app.presentation.viewmodel.JobDetailViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_RecurringJobsViewModel = "com.dalvedex.app.presentation.ui.calendar.RecurringJobsViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_ManageCalendarsViewModel = "com.dalvedex.app.presentation.ui.calendar.ManageCalendarsViewModel";

      static String com_dalvedex_app_presentation_ui_archive_ArchiveViewModel = "com.dalvedex.app.presentation.ui.archive.ArchiveViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_CalendarViewModel = "com.dalvedex.app.presentation.ui.calendar.CalendarViewModel";

      static String com_dalvedex_app_presentation_viewmodel_TaskDetailViewModel = "com.dalvedex.app.presentation.viewmodel.TaskDetailViewModel";

      static String com_dalvedex_app_presentation_ui_settings_ManageUsersViewModel = "com.dalvedex.app.presentation.ui.settings.ManageUsersViewModel";

      static String com_dalvedex_app_presentation_ui_notification_NotificationCenterViewModel = "com.dalvedex.app.presentation.ui.notification.NotificationCenterViewModel";

      static String com_dalvedex_app_presentation_viewmodel_SessionViewModel = "com.dalvedex.app.presentation.viewmodel.SessionViewModel";

      static String com_dalvedex_app_presentation_ui_template_JobTemplatesViewModel = "com.dalvedex.app.presentation.ui.template.JobTemplatesViewModel";

      static String com_dalvedex_app_presentation_ui_calendar_CalendarSettingsViewModel = "com.dalvedex.app.presentation.ui.calendar.CalendarSettingsViewModel";

      static String com_dalvedex_app_presentation_viewmodel_FormFillViewModel = "com.dalvedex.app.presentation.viewmodel.FormFillViewModel";

      ArchiveViewModel com_dalvedex_app_presentation_ui_archive_ArchiveViewModel2;

      CalendarSettingsViewModel com_dalvedex_app_presentation_ui_calendar_CalendarSettingsViewModel2;

      CalendarViewModel com_dalvedex_app_presentation_ui_calendar_CalendarViewModel2;

      ManageCalendarsViewModel com_dalvedex_app_presentation_ui_calendar_ManageCalendarsViewModel2;

      RecurringJobFormViewModel com_dalvedex_app_presentation_ui_calendar_RecurringJobFormViewModel2;

      RecurringJobsViewModel com_dalvedex_app_presentation_ui_calendar_RecurringJobsViewModel2;

      FormDetailViewModel com_dalvedex_app_presentation_ui_form_FormDetailViewModel2;

      FormSubmissionListViewModel com_dalvedex_app_presentation_ui_form_FormSubmissionListViewModel2;

      NotificationCenterViewModel com_dalvedex_app_presentation_ui_notification_NotificationCenterViewModel2;

      SahaBotOnboardingViewModel com_dalvedex_app_presentation_ui_onboarding_SahaBotOnboardingViewModel2;

      ProfileViewModel com_dalvedex_app_presentation_ui_profile_ProfileViewModel2;

      ProfitLossDetailViewModel com_dalvedex_app_presentation_ui_profitloss_ProfitLossDetailViewModel2;

      ProfitLossListViewModel com_dalvedex_app_presentation_ui_profitloss_ProfitLossListViewModel2;

      ManageUsersViewModel com_dalvedex_app_presentation_ui_settings_ManageUsersViewModel2;

      SettingsViewModel com_dalvedex_app_presentation_ui_settings_SettingsViewModel2;

      PersonnelStatsViewModel com_dalvedex_app_presentation_ui_stats_PersonnelStatsViewModel2;

      JobTemplatesViewModel com_dalvedex_app_presentation_ui_template_JobTemplatesViewModel2;

      AuthViewModel com_dalvedex_app_presentation_viewmodel_AuthViewModel2;

      ChatViewModel com_dalvedex_app_presentation_viewmodel_ChatViewModel2;

      FormFillViewModel com_dalvedex_app_presentation_viewmodel_FormFillViewModel2;

      FormTemplateViewModel com_dalvedex_app_presentation_viewmodel_FormTemplateViewModel2;

      JobCreateViewModel com_dalvedex_app_presentation_viewmodel_JobCreateViewModel2;

      JobDetailViewModel com_dalvedex_app_presentation_viewmodel_JobDetailViewModel2;

      JobListViewModel com_dalvedex_app_presentation_viewmodel_JobListViewModel2;

      LeaveDetailViewModel com_dalvedex_app_presentation_viewmodel_LeaveDetailViewModel2;

      LeaveViewModel com_dalvedex_app_presentation_viewmodel_LeaveViewModel2;

      PermissionViewModel com_dalvedex_app_presentation_viewmodel_PermissionViewModel2;

      SessionViewModel com_dalvedex_app_presentation_viewmodel_SessionViewModel2;

      TaskDetailViewModel com_dalvedex_app_presentation_viewmodel_TaskDetailViewModel2;

      TaskViewModel com_dalvedex_app_presentation_viewmodel_TaskViewModel2;

      TriggerDetailViewModel com_dalvedex_app_presentation_viewmodel_TriggerDetailViewModel2;

      TriggerViewModel com_dalvedex_app_presentation_viewmodel_TriggerViewModel2;
    }
  }

  /**
   * Service-level component with only the singleton as parent; it injects the messaging and
   * geofence services.
   */
  private static final class ServiceCImpl extends DalveDexApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectDalveDexFirebaseMessagingService(
        DalveDexFirebaseMessagingService dalveDexFirebaseMessagingService) {
      // Delegates to the private injector below; the returned instance is ignored.
      injectDalveDexFirebaseMessagingService2(dalveDexFirebaseMessagingService);
    }

    @Override
    public void injectGeofenceService(GeofenceService geofenceService) {
      // Delegates to injectGeofenceService2, which sets only the trigger repository.
      injectGeofenceService2(geofenceService);
    }

    private DalveDexFirebaseMessagingService injectDalveDexFirebaseMessagingService2(DalveDexFirebaseMessagingService instance) {
      DalveDexFirebaseMessagingService_MembersInjector.injectTokenManager(instance, singletonCImpl.tokenManagerProvider.get());
      DalveDexFirebaseMessagingService_MembersInjector.injectApiClient(instance, singletonCImpl.apiClientProvider.get());
      // This injector is the only place in this file where JobEventBus is handed out, so the
      // messaging service receives the one cached bus instance.
      DalveDexFirebaseMessagingService_MembersInjector.injectJobEventBus(instance, singletonCImpl.jobEventBusProvider.get());
      return instance;
    }

    private GeofenceService injectGeofenceService2(GeofenceService instance) {
      // GeofenceService shares the trigger repository object with the geofence and time-based
      // trigger workers and with TriggerEngine.
      GeofenceService_MembersInjector.injectTriggerRepo(instance, singletonCImpl.bindTriggerRepoProvider.get());
      return instance;
    }
  }

  /**
   * Holds every app-wide binding. Repository, API-service and infrastructure providers are
   * DoubleCheck-wrapped, caching one instance for this component; the six worker-factory providers
   * use SingleCheck; each *RepositoryImpl provider is plain and is cached only through its bind*
   * wrapper; DAO and seeder helpers are methods that build anew on every call.
   */
  private static final class SingletonCImpl extends DalveDexApp_HiltComponents.SingletonC {
    /**
     * The source of every Context this component supplies; provideContext is called on it wherever
     * a binding needs a Context.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Read by every DAO helper; its DoubleCheck wrapper means the database is opened once, on the
     * first DAO request.
     */
    private Provider<DalveDexDatabase> provideDatabaseProvider;

    /**
     * Shared by ApiClient, AuthRepository, ChatWebSocketManager, OrganizationRepositoryImpl,
     * several ViewModels, MainActivity, PinFragment, the messaging service and BackendSyncWorker.
     */
    private Provider<TokenManager> tokenManagerProvider;

    /**
     * Plain provider: calling get() on it directly would build a second
     * OrganizationRepositoryImpl. Every consumer in this file uses bindOrganizationRepoProvider,
     * the cached wrapper. The same pairing applies to every *RepositoryImpl/bind* field pair
     * below.
     */
    private Provider<OrganizationRepositoryImpl> organizationRepositoryImplProvider;

    private Provider<IOrganizationRepository> bindOrganizationRepoProvider;

    private Provider<UserRepositoryImpl> userRepositoryImplProvider;

    private Provider<IUserRepository> bindUserRepoProvider;

    private Provider<JobRepositoryImpl> jobRepositoryImplProvider;

    private Provider<IJobRepository> bindJobRepoProvider;

    private Provider<ChatRepositoryImpl> chatRepositoryImplProvider;

    private Provider<IChatRepository> bindChatRepoProvider;

    private Provider<NotificationRepositoryImpl> notificationRepositoryImplProvider;

    private Provider<INotificationRepository> bindNotificationRepoProvider;

    private Provider<CalendarRepositoryImpl> calendarRepositoryImplProvider;

    private Provider<ICalendarRepository> bindCalendarRepoProvider;

    private Provider<TriggerRepositoryImpl> triggerRepositoryImplProvider;

    private Provider<ITriggerRepository> bindTriggerRepoProvider;

    private Provider<TaskRepositoryImpl> taskRepositoryImplProvider;

    private Provider<ITaskRepository> bindTaskRepoProvider;

    private Provider<FormRepositoryImpl> formRepositoryImplProvider;

    private Provider<IFormRepository> bindFormRepoProvider;

    private Provider<RecurringJobRepositoryImpl> recurringJobRepositoryImplProvider;

    private Provider<IRecurringJobRepository> bindRecurringJobRepoProvider;

    private Provider<CalendarSettingsRepositoryImpl> calendarSettingsRepositoryImplProvider;

    private Provider<ICalendarSettingsRepository> bindCalendarSettingsRepoProvider;

    /**
     * One cached ApiClient backs every API service below, each of which is built with
     * apiClientProvider.get().
     */
    private Provider<ApiClient> apiClientProvider;

    private Provider<SyncApiService> syncApiServiceProvider;

    private Provider<FormApiService> formApiServiceProvider;

    private Provider<FeatureFlagApiService> featureFlagApiServiceProvider;

    private Provider<FeatureFlagManager> featureFlagManagerProvider;

    private Provider<NotificationApiService> notificationApiServiceProvider;

    private Provider<RecurringJobApiService> recurringJobApiServiceProvider;

    private Provider<LeaveApiService> leaveApiServiceProvider;

    private Provider<CalendarApiService> calendarApiServiceProvider;

    private Provider<TriggerApiService> triggerApiServiceProvider;

    private Provider<UserApiService> userApiServiceProvider;

    private Provider<CalendarSettingsApiService> calendarSettingsApiServiceProvider;

    private Provider<ActionLogApiService> actionLogApiServiceProvider;

    private Provider<ChatApiService> chatApiServiceProvider;

    private Provider<MediaApiService> mediaApiServiceProvider;

    /**
     * Worker-factory providers are read only through the map built in
     * mapOfStringAndProviderOfWorkerAssistedFactoryOf(), not by direct get() calls elsewhere.
     */
    private Provider<BackendSyncWorker_AssistedFactory> backendSyncWorker_AssistedFactoryProvider;

    private Provider<DailySummaryWorker_AssistedFactory> dailySummaryWorker_AssistedFactoryProvider;

    private Provider<TaskApiService> taskApiServiceProvider;

    private Provider<TriggerEngine> triggerEngineProvider;

    private Provider<DelayedTriggerWorker_AssistedFactory> delayedTriggerWorker_AssistedFactoryProvider;

    private Provider<GeofenceTriggerWorker_AssistedFactory> geofenceTriggerWorker_AssistedFactoryProvider;

    private Provider<TimeTriggerSchedulerWorker_AssistedFactory> timeTriggerSchedulerWorker_AssistedFactoryProvider;

    private Provider<MediaRepositoryImpl> mediaRepositoryImplProvider;

    private Provider<IMediaRepository> bindMediaRepoProvider;

    private Provider<UploadWorker_AssistedFactory> uploadWorker_AssistedFactoryProvider;

    /**
     * Cached WorkManager Configuration; injected into DalveDexApp and built from
     * hiltWorkerFactory().
     */
    private Provider<Configuration> provideWorkManagerConfigurationProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<DataStore<Preferences>> provideDataStoreProvider;

    private Provider<LeaveRepositoryImpl> leaveRepositoryImplProvider;

    private Provider<ILeaveRepository> bindLeaveRepoProvider;

    private Provider<CheckInApiService> checkInApiServiceProvider;

    private Provider<ChatWebSocketManager> chatWebSocketManagerProvider;

    private Provider<JobApiService> jobApiServiceProvider;

    private Provider<ActionLogger> actionLoggerProvider;

    private Provider<PermissionRepositoryImpl> permissionRepositoryImplProvider;

    private Provider<IPermissionRepository> bindPermissionRepoProvider;

    private Provider<PermissionApiService> permissionApiServiceProvider;

    private Provider<SectoralMockSeeder> sectoralMockSeederProvider;

    private Provider<JobEventBus> jobEventBusProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // initialize() completes before the constructor returns, so no provider field is null when
      // builder().build() hands this component out.
      initialize(applicationContextModuleParam);

    }

    /**
     * DAO helpers are unscoped. Each call asks DatabaseModule for a DAO from the single
     * DalveDexDatabase. Whether the same DAO object comes back is decided by the database, not by
     * this component.
     */
    private OrganizationDao organizationDao() {
      return DatabaseModule_ProvideOrganizationDaoFactory.provideOrganizationDao(provideDatabaseProvider.get());
    }

    /**
     * Called by UserRepositoryImpl, JobRepositoryImpl, ChatRepositoryImpl, LeaveRepositoryImpl and
     * BackendSyncWorker, each call asking the database again.
     */
    private UserDao userDao() {
      return DatabaseModule_ProvideUserDaoFactory.provideUserDao(provideDatabaseProvider.get());
    }

    private JobDao jobDao() {
      // Used by JobRepositoryImpl and directly by BackendSyncWorker, so the worker reaches the job
      // table both through the cached job repository and through its own JobDao.
      return DatabaseModule_ProvideJobDaoFactory.provideJobDao(provideDatabaseProvider.get());
    }

    private JobParticipantDao jobParticipantDao() {
      return DatabaseModule_ProvideJobParticipantDaoFactory.provideJobParticipantDao(provideDatabaseProvider.get());
    }

    private ChatMessageDao chatMessageDao() {
      return DatabaseModule_ProvideChatMessageDaoFactory.provideChatMessageDao(provideDatabaseProvider.get());
    }

    private NotificationDao notificationDao() {
      return DatabaseModule_ProvideNotificationDaoFactory.provideNotificationDao(provideDatabaseProvider.get());
    }

    private CalendarDao calendarDao() {
      return DatabaseModule_ProvideCalendarDaoFactory.provideCalendarDao(provideDatabaseProvider.get());
    }

    private TriggerDao triggerDao() {
      return DatabaseModule_ProvideTriggerDaoFactory.provideTriggerDao(provideDatabaseProvider.get());
    }

    private TriggerLogDao triggerLogDao() {
      return DatabaseModule_ProvideTriggerLogDaoFactory.provideTriggerLogDao(provideDatabaseProvider.get());
    }

    private TaskDao taskDao() {
      return DatabaseModule_ProvideTaskDaoFactory.provideTaskDao(provideDatabaseProvider.get());
    }

    private FormTemplateDao formTemplateDao() {
      return DatabaseModule_ProvideFormTemplateDaoFactory.provideFormTemplateDao(provideDatabaseProvider.get());
    }

    /**
     * Called from three places: FormRepositoryImpl's case, FormFillViewModel's case and
     * BackendSyncWorker's factory, each receiving a DAO from the same database.
     */
    private FormSubmissionDao formSubmissionDao() {
      return DatabaseModule_ProvideFormSubmissionDaoFactory.provideFormSubmissionDao(provideDatabaseProvider.get());
    }

    private RecurringJobDao recurringJobDao() {
      return DatabaseModule_ProvideRecurringJobDaoFactory.provideRecurringJobDao(provideDatabaseProvider.get());
    }

    private CalendarSettingsDao calendarSettingsDao() {
      return DatabaseModule_ProvideCalendarSettingsDaoFactory.provideCalendarSettingsDao(provideDatabaseProvider.get());
    }

    private PublicHolidayDao publicHolidayDao() {
      return DatabaseModule_ProvidePublicHolidayDaoFactory.providePublicHolidayDao(provideDatabaseProvider.get());
    }

    private MockDataSeeder mockDataSeeder() {
      // Passes the cached bind* instances, so rows the seeder writes go through the same
      // repository objects the screens later read. It is called only while injecting DalveDexApp.
      return new MockDataSeeder(bindOrganizationRepoProvider.get(), bindUserRepoProvider.get(), bindJobRepoProvider.get(), bindChatRepoProvider.get(), bindNotificationRepoProvider.get(), bindCalendarRepoProvider.get(), bindTriggerRepoProvider.get(), bindTaskRepoProvider.get(), bindFormRepoProvider.get(), bindRecurringJobRepoProvider.get(), bindCalendarSettingsRepoProvider.get());
    }

    private LeaveRequestDao leaveRequestDao() {
      return DatabaseModule_ProvideLeaveRequestDaoFactory.provideLeaveRequestDao(provideDatabaseProvider.get());
    }

    private PendingActionLogDao pendingActionLogDao() {
      // Shared by ActionLogger and BackendSyncWorker through separate calls; both reach the same
      // pending-action table of the one database.
      return DatabaseModule_ProvidePendingActionLogDaoFactory.providePendingActionLogDao(provideDatabaseProvider.get());
    }

    private MediaDao mediaDao() {
      return DatabaseModule_ProvideMediaDaoFactory.provideMediaDao(provideDatabaseProvider.get());
    }

    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // Builds a new six-entry map on each call, keyed by each worker's fully qualified class
      // name. HiltWorkerFactory looks up a queued worker by that name, so renaming or moving a
      // worker class requires changing its string here, or the lookup for that worker misses.
      return MapBuilder.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(6).put("com.dalvedex.app.worker.BackendSyncWorker", ((Provider) backendSyncWorker_AssistedFactoryProvider)).put("com.dalvedex.app.worker.DailySummaryWorker", ((Provider) dailySummaryWorker_AssistedFactoryProvider)).put("com.dalvedex.app.worker.DelayedTriggerWorker", ((Provider) delayedTriggerWorker_AssistedFactoryProvider)).put("com.dalvedex.app.worker.GeofenceTriggerWorker", ((Provider) geofenceTriggerWorker_AssistedFactoryProvider)).put("com.dalvedex.app.worker.TimeTriggerSchedulerWorker", ((Provider) timeTriggerSchedulerWorker_AssistedFactoryProvider)).put("com.dalvedex.app.worker.UploadWorker", ((Provider) uploadWorker_AssistedFactoryProvider)).build();
    }

    private HiltWorkerFactory hiltWorkerFactory() {
      // Builds a new factory around a new map on each call; the only caller is case 13, which is
      // DoubleCheck-wrapped, so in practice one factory exists per singleton component.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    private PermissionDao permissionDao() {
      return DatabaseModule_ProvidePermissionDaoFactory.providePermissionDao(provideDatabaseProvider.get());
    }

    /**
     * Only constructs and wraps providers; no binding is created here. SwitchingProvider reads
     * sibling fields such as tokenManagerProvider only when get() runs, so the assignment order
     * below does not decide creation order; what matters is that every field is set before the
     * first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Ids are not in field order: the database is id 1 and assigned first, while the
      // organization repository is id 0 and assigned third. The id alone picks the switch case.
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DalveDexDatabase>(singletonCImpl, 1));
      this.tokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<TokenManager>(singletonCImpl, 2));
      this.organizationRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 0);
      // Example of the pairing: the first bindOrganizationRepoProvider.get() runs case 0, which
      // builds OrganizationRepositoryImpl and, through organizationDao(), opens the database if
      // needed; later calls return the cached object without running case 0 again.
      this.bindOrganizationRepoProvider = DoubleCheck.provider((Provider) organizationRepositoryImplProvider);
      this.userRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 3);
      this.bindUserRepoProvider = DoubleCheck.provider((Provider) userRepositoryImplProvider);
      this.jobRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 4);
      this.bindJobRepoProvider = DoubleCheck.provider((Provider) jobRepositoryImplProvider);
      this.chatRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 5);
      this.bindChatRepoProvider = DoubleCheck.provider((Provider) chatRepositoryImplProvider);
      this.notificationRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 6);
      this.bindNotificationRepoProvider = DoubleCheck.provider((Provider) notificationRepositoryImplProvider);
      this.calendarRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 7);
      this.bindCalendarRepoProvider = DoubleCheck.provider((Provider) calendarRepositoryImplProvider);
      this.triggerRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 8);
      this.bindTriggerRepoProvider = DoubleCheck.provider((Provider) triggerRepositoryImplProvider);
      this.taskRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 9);
      this.bindTaskRepoProvider = DoubleCheck.provider((Provider) taskRepositoryImplProvider);
      this.formRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 10);
      this.bindFormRepoProvider = DoubleCheck.provider((Provider) formRepositoryImplProvider);
      this.recurringJobRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 11);
      this.bindRecurringJobRepoProvider = DoubleCheck.provider((Provider) recurringJobRepositoryImplProvider);
      this.calendarSettingsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 12);
      this.bindCalendarSettingsRepoProvider = DoubleCheck.provider((Provider) calendarSettingsRepositoryImplProvider);
      // All sixteen API-service cases call apiClientProvider.get(), so they share this one
      // ApiClient and, through it, the one TokenManager.
      this.apiClientProvider = DoubleCheck.provider(new SwitchingProvider<ApiClient>(singletonCImpl, 16));
      this.syncApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<SyncApiService>(singletonCImpl, 15));
      this.formApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<FormApiService>(singletonCImpl, 17));
      this.featureFlagApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<FeatureFlagApiService>(singletonCImpl, 18));
      this.featureFlagManagerProvider = DoubleCheck.provider(new SwitchingProvider<FeatureFlagManager>(singletonCImpl, 19));
      this.notificationApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationApiService>(singletonCImpl, 20));
      this.recurringJobApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<RecurringJobApiService>(singletonCImpl, 21));
      this.leaveApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<LeaveApiService>(singletonCImpl, 22));
      this.calendarApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<CalendarApiService>(singletonCImpl, 23));
      this.triggerApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<TriggerApiService>(singletonCImpl, 24));
      this.userApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserApiService>(singletonCImpl, 25));
      this.calendarSettingsApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<CalendarSettingsApiService>(singletonCImpl, 26));
      this.actionLogApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ActionLogApiService>(singletonCImpl, 27));
      this.chatApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ChatApiService>(singletonCImpl, 28));
      this.mediaApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<MediaApiService>(singletonCImpl, 29));
      // SingleCheck caches its first result but without locking, so two threads calling get()
      // together could each run case 14. Each factory object captures only singletonCImpl, so a
      // second copy would build identical workers.
      this.backendSyncWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<BackendSyncWorker_AssistedFactory>(singletonCImpl, 14));
      this.dailySummaryWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DailySummaryWorker_AssistedFactory>(singletonCImpl, 30));
      this.taskApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<TaskApiService>(singletonCImpl, 33));
      // TriggerEngine (id 32) is assigned after taskApiService (id 33), though case 32 reads
      // taskApiServiceProvider; that order is fine because the read happens at get() time.
      this.triggerEngineProvider = DoubleCheck.provider(new SwitchingProvider<TriggerEngine>(singletonCImpl, 32));
      this.delayedTriggerWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DelayedTriggerWorker_AssistedFactory>(singletonCImpl, 31));
      this.geofenceTriggerWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<GeofenceTriggerWorker_AssistedFactory>(singletonCImpl, 34));
      this.timeTriggerSchedulerWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<TimeTriggerSchedulerWorker_AssistedFactory>(singletonCImpl, 35));
      this.mediaRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 37);
      // Unlike other repositories, MediaRepositoryImpl depends on an API service,
      // mediaApiServiceProvider, already set above; order matters only in that both are set before
      // any get().
      this.bindMediaRepoProvider = DoubleCheck.provider((Provider) mediaRepositoryImplProvider);
      this.uploadWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<UploadWorker_AssistedFactory>(singletonCImpl, 36));
      // DoubleCheck makes the Configuration, and with it the one HiltWorkerFactory and its worker
      // map, get built at most once.
      this.provideWorkManagerConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<Configuration>(singletonCImpl, 13));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 38));
      // DataStore allows only one active instance per file in a process; this DoubleCheck is what
      // gives AuthViewModel and SessionViewModel one shared instance.
      this.provideDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 39));
      this.leaveRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 40);
      this.bindLeaveRepoProvider = DoubleCheck.provider((Provider) leaveRepositoryImplProvider);
      this.checkInApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<CheckInApiService>(singletonCImpl, 41));
      this.chatWebSocketManagerProvider = DoubleCheck.provider(new SwitchingProvider<ChatWebSocketManager>(singletonCImpl, 42));
      this.jobApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<JobApiService>(singletonCImpl, 43));
      this.actionLoggerProvider = DoubleCheck.provider(new SwitchingProvider<ActionLogger>(singletonCImpl, 44));
      this.permissionRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 45);
      this.bindPermissionRepoProvider = DoubleCheck.provider((Provider) permissionRepositoryImplProvider);
      this.permissionApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<PermissionApiService>(singletonCImpl, 46));
      // Cached, so SahaBotOnboardingViewModel instances share one SectoralMockSeeder, in contrast
      // to the unscoped MockDataSeeder.
      this.sectoralMockSeederProvider = DoubleCheck.provider(new SwitchingProvider<SectoralMockSeeder>(singletonCImpl, 47));
      // JobEventBus has no dependencies; caching it makes every holder of the bus, here only the
      // messaging service, see the same object.
      this.jobEventBusProvider = DoubleCheck.provider(new SwitchingProvider<JobEventBus>(singletonCImpl, 48));
    }

    @Override
    public void injectDalveDexApp(DalveDexApp dalveDexApp) {
      // Delegates to injectDalveDexApp2, which sets the seeder and the WorkManager Configuration
      // on the app object.
      injectDalveDexApp2(dalveDexApp);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set, so nothing asks Hilt to disable its fragment getContext fix and its default
      // behaviour applies.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public TokenManager tokenManager() {
      // Exposes the cached TokenManager for callers outside injection; it returns the same object
      // every injected consumer holds.
      return tokenManagerProvider.get();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call makes a new ActivityRetainedCBuilder; the retained component it builds shares
      // this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call makes a new ServiceCBuilder bound to this singleton component.
      return new ServiceCBuilder(singletonCImpl);
    }

    private DalveDexApp injectDalveDexApp2(DalveDexApp instance) {
      // mockDataSeeder() is unscoped and builds a new seeder on each call. Building it calls get()
      // on eleven repository bindings, so injecting the app creates those repositories and their
      // DAOs, and through them the single DalveDexDatabase, right away rather than on first screen
      // use.
      DalveDexApp_MembersInjector.injectSeeder(instance, mockDataSeeder());
      // Getting the Configuration builds the HiltWorkerFactory and its worker map, but not any
      // worker factory: the map holds providers, which run only when WorkManager asks for a
      // worker.
      DalveDexApp_MembersInjector.injectInjectedWmConfig(instance, provideWorkManagerConfigurationProvider.get());
      return instance;
    }

    /**
     * One class serves the 49 singleton-level bindings, ids 0 to 48; the cached-or-fresh rule for
     * each id comes from the wrapper chosen in initialize(), not from here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.dalvedex.app.data.repository.OrganizationRepositoryImpl 
          // Needs organizationDao() and TokenManager, so the first request for the organization
          // repository also opens the database and creates TokenManager if neither exists yet.
          return (T) new OrganizationRepositoryImpl(singletonCImpl.organizationDao(), singletonCImpl.tokenManagerProvider.get());

          case 1: // com.dalvedex.app.data.local.DalveDexDatabase 
          // The database is built from the application Context. The DoubleCheck wrapper means
          // every DAO helper reads from one DalveDexDatabase per component.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.dalvedex.app.data.auth.TokenManager 
          // TokenManager is built from the application Context; the DoubleCheck wrapper on id 2
          // keeps a single instance for the whole component.
          return (T) new TokenManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.dalvedex.app.data.repository.UserRepositoryImpl 
          return (T) new UserRepositoryImpl(singletonCImpl.userDao());

          case 4: // com.dalvedex.app.data.repository.JobRepositoryImpl 
          // JobRepositoryImpl takes three DAOs including a UserDao, so it reads users through its
          // own DAO object rather than through the user repository.
          return (T) new JobRepositoryImpl(singletonCImpl.jobDao(), singletonCImpl.jobParticipantDao(), singletonCImpl.userDao());

          case 5: // com.dalvedex.app.data.repository.ChatRepositoryImpl 
          // Also takes a UserDao of its own alongside the ChatMessageDao; all come from the one
          // database.
          return (T) new ChatRepositoryImpl(singletonCImpl.chatMessageDao(), singletonCImpl.userDao());

          case 6: // com.dalvedex.app.data.repository.NotificationRepositoryImpl 
          return (T) new NotificationRepositoryImpl(singletonCImpl.notificationDao());

          case 7: // com.dalvedex.app.data.repository.CalendarRepositoryImpl 
          return (T) new CalendarRepositoryImpl(singletonCImpl.calendarDao());

          case 8: // com.dalvedex.app.data.repository.TriggerRepositoryImpl 
          // Takes two DAOs, one for triggers and one for trigger logs; TriggerDao is also
          // requested directly by BackendSyncWorker.
          return (T) new TriggerRepositoryImpl(singletonCImpl.triggerDao(), singletonCImpl.triggerLogDao());

          case 9: // com.dalvedex.app.data.repository.TaskRepositoryImpl 
          return (T) new TaskRepositoryImpl(singletonCImpl.taskDao());

          case 10: // com.dalvedex.app.data.repository.FormRepositoryImpl 
          // Takes both form DAOs; FormFillViewModel and BackendSyncWorker also receive
          // FormSubmissionDao objects from separate formSubmissionDao() calls.
          return (T) new FormRepositoryImpl(singletonCImpl.formTemplateDao(), singletonCImpl.formSubmissionDao());

          case 11: // com.dalvedex.app.data.repository.RecurringJobRepositoryImpl 
          return (T) new RecurringJobRepositoryImpl(singletonCImpl.recurringJobDao());

          case 12: // com.dalvedex.app.data.repository.CalendarSettingsRepositoryImpl 
          // The only binding that reads PublicHolidayDao; holidays are reached only through this
          // repository.
          return (T) new CalendarSettingsRepositoryImpl(singletonCImpl.calendarSettingsDao(), singletonCImpl.publicHolidayDao());

          case 13: // androidx.work.Configuration 
          // Runs once thanks to DoubleCheck, wiring the HiltWorkerFactory into the WorkManager
          // Configuration.
          return (T) WorkerModule_ProvideWorkManagerConfigurationFactory.provideWorkManagerConfiguration(singletonCImpl.hiltWorkerFactory());

          case 14: // com.dalvedex.app.worker.BackendSyncWorker_AssistedFactory 
          // The returned factory holds no state beyond singletonCImpl; create() runs once per
          // worker instance, so each run gets new DAO objects from the helpers while API services,
          // TokenManager, FeatureFlagManager and ApiClient stay shared singletons.
          return (T) new BackendSyncWorker_AssistedFactory() {
            @Override
            public BackendSyncWorker create(Context appContext, WorkerParameters workerParams) {
              // appContext and workerParams come from WorkManager, not from
              // ApplicationContextModule. The remaining 33 arguments are positional and must
              // follow BackendSyncWorker's constructor; apart from the job repository, the worker
              // gets raw DAOs rather than repositories for its tables.
              return new BackendSyncWorker(appContext, workerParams, singletonCImpl.syncApiServiceProvider.get(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.formSubmissionDao(), singletonCImpl.formTemplateDao(), singletonCImpl.formApiServiceProvider.get(), singletonCImpl.featureFlagApiServiceProvider.get(), singletonCImpl.featureFlagManagerProvider.get(), singletonCImpl.notificationApiServiceProvider.get(), singletonCImpl.notificationDao(), singletonCImpl.taskDao(), singletonCImpl.recurringJobApiServiceProvider.get(), singletonCImpl.recurringJobDao(), singletonCImpl.leaveApiServiceProvider.get(), singletonCImpl.leaveRequestDao(), singletonCImpl.calendarApiServiceProvider.get(), singletonCImpl.calendarDao(), singletonCImpl.triggerApiServiceProvider.get(), singletonCImpl.triggerDao(), singletonCImpl.userApiServiceProvider.get(), singletonCImpl.userDao(), singletonCImpl.calendarSettingsApiServiceProvider.get(), singletonCImpl.calendarSettingsDao(), singletonCImpl.actionLogApiServiceProvider.get(), singletonCImpl.pendingActionLogDao(), singletonCImpl.chatApiServiceProvider.get(), singletonCImpl.chatMessageDao(), singletonCImpl.jobParticipantDao(), singletonCImpl.tokenManagerProvider.get(), singletonCImpl.mediaApiServiceProvider.get(), singletonCImpl.mediaDao(), singletonCImpl.jobDao(), singletonCImpl.apiClientProvider.get(), singletonCImpl.organizationDao());
            }
          };

          case 15: // com.dalvedex.app.data.remote.SyncApiService 
          // Each API service wraps the single ApiClient, and this pattern repeats for every
          // service case below except MediaApiService, which also takes a Context.
          return (T) new SyncApiService(singletonCImpl.apiClientProvider.get());

          case 16: // com.dalvedex.app.data.remote.ApiClient 
          // ApiClient holds the shared TokenManager; since ApiClient is cached, all services
          // authenticate through one TokenManager object.
          return (T) new ApiClient(singletonCImpl.tokenManagerProvider.get());

          case 17: // com.dalvedex.app.data.remote.FormApiService 
          return (T) new FormApiService(singletonCImpl.apiClientProvider.get());

          case 18: // com.dalvedex.app.data.remote.FeatureFlagApiService 
          return (T) new FeatureFlagApiService(singletonCImpl.apiClientProvider.get());

          case 19: // com.dalvedex.core.common.feature.FeatureFlagManager 
          // Built from the application Context and cached; the same instance reaches PinFragment,
          // BackendSyncWorker and SahaBotOnboardingViewModel.
          return (T) new FeatureFlagManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // com.dalvedex.app.data.remote.NotificationApiService 
          return (T) new NotificationApiService(singletonCImpl.apiClientProvider.get());

          case 21: // com.dalvedex.app.data.remote.RecurringJobApiService 
          return (T) new RecurringJobApiService(singletonCImpl.apiClientProvider.get());

          case 22: // com.dalvedex.app.data.remote.LeaveApiService 
          return (T) new LeaveApiService(singletonCImpl.apiClientProvider.get());

          case 23: // com.dalvedex.app.data.remote.CalendarApiService 
          return (T) new CalendarApiService(singletonCImpl.apiClientProvider.get());

          case 24: // com.dalvedex.app.data.remote.TriggerApiService 
          return (T) new TriggerApiService(singletonCImpl.apiClientProvider.get());

          case 25: // com.dalvedex.app.data.remote.UserApiService 
          return (T) new UserApiService(singletonCImpl.apiClientProvider.get());

          case 26: // com.dalvedex.app.data.remote.CalendarSettingsApiService 
          return (T) new CalendarSettingsApiService(singletonCImpl.apiClientProvider.get());

          case 27: // com.dalvedex.app.data.remote.ActionLogApiService 
          return (T) new ActionLogApiService(singletonCImpl.apiClientProvider.get());

          case 28: // com.dalvedex.app.data.remote.ChatApiService 
          return (T) new ChatApiService(singletonCImpl.apiClientProvider.get());

          case 29: // com.dalvedex.app.data.remote.MediaApiService 
          // The only API service that also takes the application Context; it is shared by
          // MediaRepositoryImpl, BackendSyncWorker and UploadWorker.
          return (T) new MediaApiService(singletonCImpl.apiClientProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 30: // com.dalvedex.app.worker.DailySummaryWorker_AssistedFactory 
          return (T) new DailySummaryWorker_AssistedFactory() {
            @Override
            public DailySummaryWorker create(Context appContext, WorkerParameters workerParams) {
              // DailySummaryWorker reads through three cached repositories rather than DAOs,
              // unlike BackendSyncWorker.
              return new DailySummaryWorker(appContext, workerParams, singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindChatRepoProvider.get());
            }
          };

          case 31: // com.dalvedex.app.worker.DelayedTriggerWorker_AssistedFactory 
          return (T) new DelayedTriggerWorker_AssistedFactory() {
            @Override
            public DelayedTriggerWorker create(Context appContext, WorkerParameters workerParams) {
              // The delayed, geofence and time-scheduler workers all receive the same trigger
              // repository and the same TriggerEngine, so trigger work from any of them goes
              // through one engine object.
              return new DelayedTriggerWorker(appContext, workerParams, singletonCImpl.bindTriggerRepoProvider.get(), singletonCImpl.triggerEngineProvider.get());
            }
          };

          case 32: // com.dalvedex.app.domain.usecase.trigger.TriggerEngine 
          // TriggerEngine combines four repositories, the chat and task API services and the
          // application Context; DoubleCheck on id 32 makes it one engine shared by workers, use
          // cases and fragments.
          return (T) new TriggerEngine(singletonCImpl.bindTriggerRepoProvider.get(), singletonCImpl.bindTaskRepoProvider.get(), singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.chatApiServiceProvider.get(), singletonCImpl.taskApiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.dalvedex.app.data.remote.TaskApiService 
          return (T) new TaskApiService(singletonCImpl.apiClientProvider.get());

          case 34: // com.dalvedex.app.worker.GeofenceTriggerWorker_AssistedFactory 
          return (T) new GeofenceTriggerWorker_AssistedFactory() {
            @Override
            public GeofenceTriggerWorker create(Context appContext, WorkerParameters workerParams) {
              // Identical wiring to DelayedTriggerWorker's factory; only the worker class differs.
              return new GeofenceTriggerWorker(appContext, workerParams, singletonCImpl.bindTriggerRepoProvider.get(), singletonCImpl.triggerEngineProvider.get());
            }
          };

          case 35: // com.dalvedex.app.worker.TimeTriggerSchedulerWorker_AssistedFactory 
          return (T) new TimeTriggerSchedulerWorker_AssistedFactory() {
            @Override
            public TimeTriggerSchedulerWorker create(Context appContext, WorkerParameters workerParams) {
              // Same arguments again, for the time-based scheduling worker.
              return new TimeTriggerSchedulerWorker(appContext, workerParams, singletonCImpl.bindTriggerRepoProvider.get(), singletonCImpl.triggerEngineProvider.get());
            }
          };

          case 36: // com.dalvedex.app.worker.UploadWorker_AssistedFactory 
          return (T) new UploadWorker_AssistedFactory() {
            @Override
            public UploadWorker create(Context appContext, WorkerParameters workerParams) {
              // UploadWorker gets the chat and media repositories plus the media and chat API
              // services, all cached, so uploads reuse the objects the chat screen uses.
              return new UploadWorker(appContext, workerParams, singletonCImpl.bindChatRepoProvider.get(), singletonCImpl.bindMediaRepoProvider.get(), singletonCImpl.mediaApiServiceProvider.get(), singletonCImpl.chatApiServiceProvider.get());
            }
          };

          case 37: // com.dalvedex.app.data.repository.MediaRepositoryImpl 
          // The only repository built here with an API service argument; the DAO comes from a
          // fresh mediaDao() call.
          return (T) new MediaRepositoryImpl(singletonCImpl.mediaDao(), singletonCImpl.mediaApiServiceProvider.get());

          case 38: // com.dalvedex.app.data.auth.AuthRepository 
          // AuthRepository holds the shared TokenManager, the same object ApiClient uses.
          return (T) new AuthRepository(singletonCImpl.tokenManagerProvider.get());

          case 39: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          // DataStore is built from the application Context; the DoubleCheck on id 39 is what
          // keeps it to one instance.
          return (T) DataStoreModule_ProvideDataStoreFactory.provideDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 40: // com.dalvedex.app.data.repository.LeaveRepositoryImpl 
          return (T) new LeaveRepositoryImpl(singletonCImpl.leaveRequestDao(), singletonCImpl.userDao());

          case 41: // com.dalvedex.app.data.remote.CheckInApiService 
          return (T) new CheckInApiService(singletonCImpl.apiClientProvider.get());

          case 42: // com.dalvedex.app.data.remote.ChatWebSocketManager 
          // Cached, so every ChatViewModel shares one ChatWebSocketManager, built around the
          // shared TokenManager.
          return (T) new ChatWebSocketManager(singletonCImpl.tokenManagerProvider.get());

          case 43: // com.dalvedex.app.data.remote.JobApiService 
          return (T) new JobApiService(singletonCImpl.apiClientProvider.get());

          case 44: // com.dalvedex.app.domain.service.ActionLogger 
          // ActionLogger writes through its own PendingActionLogDao, while BackendSyncWorker gets
          // another PendingActionLogDao from the same database.
          return (T) new ActionLogger(singletonCImpl.pendingActionLogDao());

          case 45: // com.dalvedex.app.data.repository.PermissionRepositoryImpl 
          return (T) new PermissionRepositoryImpl(singletonCImpl.permissionDao());

          case 46: // com.dalvedex.app.data.remote.PermissionApiService 
          return (T) new PermissionApiService(singletonCImpl.apiClientProvider.get());

          case 47: // com.dalvedex.app.data.seeder.SectoralMockSeeder 
          // Seeds through four cached repositories, so the data it writes is what the rest of the
          // app reads through those same objects.
          return (T) new SectoralMockSeeder(singletonCImpl.bindOrganizationRepoProvider.get(), singletonCImpl.bindUserRepoProvider.get(), singletonCImpl.bindJobRepoProvider.get(), singletonCImpl.bindFormRepoProvider.get());

          case 48: // com.dalvedex.app.data.remote.JobEventBus 
          // No arguments; the bus is shared only because its provider is DoubleCheck-wrapped.
          return (T) new JobEventBus();

          // Reached only for an id outside 0 to 48, none of which initialize() assigns;
          // AssertionError reports the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
