/*
 * Builds BackendSyncWorker instances by combining two runtime values, the Context and
 * WorkerParameters, with 33 dependencies held as providers. The static create wraps a set of
 * providers in a factory. Later, get resolves each provider and passes everything to newInstance,
 * which calls the worker constructor. BackendSyncWorker_AssistedFactory_Impl holds one of these
 * factories and calls get from its own create method. A dependency added to the worker must be
 * threaded through the fields, the constructor, create, get and newInstance at one consistent
 * position.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dalvedex.app.data.auth.TokenManager;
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
import com.dalvedex.app.data.local.dao.RecurringJobDao;
import com.dalvedex.app.data.local.dao.TaskDao;
import com.dalvedex.app.data.local.dao.TriggerDao;
import com.dalvedex.app.data.local.dao.UserDao;
import com.dalvedex.app.data.remote.ActionLogApiService;
import com.dalvedex.app.data.remote.ApiClient;
import com.dalvedex.app.data.remote.CalendarApiService;
import com.dalvedex.app.data.remote.CalendarSettingsApiService;
import com.dalvedex.app.data.remote.ChatApiService;
import com.dalvedex.app.data.remote.FeatureFlagApiService;
import com.dalvedex.app.data.remote.FormApiService;
import com.dalvedex.app.data.remote.LeaveApiService;
import com.dalvedex.app.data.remote.MediaApiService;
import com.dalvedex.app.data.remote.NotificationApiService;
import com.dalvedex.app.data.remote.RecurringJobApiService;
import com.dalvedex.app.data.remote.SyncApiService;
import com.dalvedex.app.data.remote.TriggerApiService;
import com.dalvedex.app.data.remote.UserApiService;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.core.common.feature.FeatureFlagManager;

import javax.inject.Provider;

public final class BackendSyncWorker_Factory {
   /**
    * Every field stores a provider rather than an instance, so each call to get below asks every
    * provider again. Whether that yields a fresh object or a shared one is decided by how the
    * provider was bound, not here.
    */
   private final Provider<SyncApiService> syncApiServiceProvider;

   /**
    * The worker gets job data both through this repository interface and directly through the
    * JobDao from jobDaoProvider near the end. The two are separate providers.
    */
   private final Provider<IJobRepository> jobRepoProvider;

   /**
    * Forms contribute three dependencies: this submission DAO, the template DAO and the form API
    * service that follow.
    */
   private final Provider<FormSubmissionDao> formSubmissionDaoProvider;

   private final Provider<FormTemplateDao> formTemplateDaoProvider;

   private final Provider<FormApiService> formApiServiceProvider;

   /**
    * This API service is paired with featureFlagManagerProvider in the next field rather than with
    * a DAO.
    */
   private final Provider<FeatureFlagApiService> featureFlagApiServiceProvider;

   /**
    * This is the only dependency type outside the com.dalvedex.app packages; it comes from
    * com.dalvedex.core.common.feature.
    */
   private final Provider<FeatureFlagManager> featureFlagManagerProvider;

   private final Provider<NotificationApiService> notificationApiServiceProvider;

   private final Provider<NotificationDao> notificationDaoProvider;

   /**
    * A DAO with no matching API service among these providers.
    */
   private final Provider<TaskDao> taskDaoProvider;

   private final Provider<RecurringJobApiService> recurringJobApiServiceProvider;

   private final Provider<RecurringJobDao> recurringJobDaoProvider;

   private final Provider<LeaveApiService> leaveApiServiceProvider;

   private final Provider<LeaveRequestDao> leaveRequestDaoProvider;

   private final Provider<CalendarApiService> calendarApiServiceProvider;

   private final Provider<CalendarDao> calendarDaoProvider;

   private final Provider<TriggerApiService> triggerApiServiceProvider;

   private final Provider<TriggerDao> triggerDaoProvider;

   private final Provider<UserApiService> userApiServiceProvider;

   private final Provider<UserDao> userDaoProvider;

   private final Provider<CalendarSettingsApiService> calendarSettingsApiServiceProvider;

   private final Provider<CalendarSettingsDao> calendarSettingsDaoProvider;

   /**
    * Paired with pendingActionLogDaoProvider, whose name differs from the API's. Trace the
    * action-log path under both names.
    */
   private final Provider<ActionLogApiService> actionLogApiServiceProvider;

   private final Provider<PendingActionLogDao> pendingActionLogDaoProvider;

   private final Provider<ChatApiService> chatApiServiceProvider;

   private final Provider<ChatMessageDao> chatMessageDaoProvider;

   /**
    * Like taskDaoProvider, this is a DAO with no matching API service here.
    */
   private final Provider<JobParticipantDao> jobParticipantDaoProvider;

   /**
    * The only dependency drawn from the data.auth package.
    */
   private final Provider<TokenManager> tokenManagerProvider;

   private final Provider<MediaApiService> mediaApiServiceProvider;

   private final Provider<MediaDao> mediaDaoProvider;

   private final Provider<JobDao> jobDaoProvider;

   /**
    * The ApiClient itself is supplied alongside the individual remote services, which come from
    * the same data.remote package.
    */
   private final Provider<ApiClient> apiClientProvider;

   /**
    * This comes last in every parameter list. A new dependency appended after it must also go at
    * the end of get, create and newInstance to keep positions aligned.
    */
   private final Provider<OrganizationDao> organizationDaoProvider;

   /**
    * Only stores the providers. No provider's get is called here, so every dependency is resolved
    * later, inside get. The parameter order matches create and the argument order used in get.
    */
   public BackendSyncWorker_Factory(Provider<SyncApiService> syncApiServiceProvider,
       Provider<IJobRepository> jobRepoProvider,
       Provider<FormSubmissionDao> formSubmissionDaoProvider,
       Provider<FormTemplateDao> formTemplateDaoProvider,
       Provider<FormApiService> formApiServiceProvider,
       Provider<FeatureFlagApiService> featureFlagApiServiceProvider,
       Provider<FeatureFlagManager> featureFlagManagerProvider,
       Provider<NotificationApiService> notificationApiServiceProvider,
       Provider<NotificationDao> notificationDaoProvider, Provider<TaskDao> taskDaoProvider,
       Provider<RecurringJobApiService> recurringJobApiServiceProvider,
       Provider<RecurringJobDao> recurringJobDaoProvider,
       Provider<LeaveApiService> leaveApiServiceProvider,
       Provider<LeaveRequestDao> leaveRequestDaoProvider,
       Provider<CalendarApiService> calendarApiServiceProvider,
       Provider<CalendarDao> calendarDaoProvider,
       Provider<TriggerApiService> triggerApiServiceProvider,
       Provider<TriggerDao> triggerDaoProvider, Provider<UserApiService> userApiServiceProvider,
       Provider<UserDao> userDaoProvider,
       Provider<CalendarSettingsApiService> calendarSettingsApiServiceProvider,
       Provider<CalendarSettingsDao> calendarSettingsDaoProvider,
       Provider<ActionLogApiService> actionLogApiServiceProvider,
       Provider<PendingActionLogDao> pendingActionLogDaoProvider,
       Provider<ChatApiService> chatApiServiceProvider,
       Provider<ChatMessageDao> chatMessageDaoProvider,
       Provider<JobParticipantDao> jobParticipantDaoProvider,
       Provider<TokenManager> tokenManagerProvider,
       Provider<MediaApiService> mediaApiServiceProvider, Provider<MediaDao> mediaDaoProvider,
       Provider<JobDao> jobDaoProvider, Provider<ApiClient> apiClientProvider,
       Provider<OrganizationDao> organizationDaoProvider) {
      // Each assignment is a plain store. A null provider is accepted here and would only surface
      // as a NullPointerException when get calls it.
      this.syncApiServiceProvider = syncApiServiceProvider;
      this.jobRepoProvider = jobRepoProvider;
      this.formSubmissionDaoProvider = formSubmissionDaoProvider;
      this.formTemplateDaoProvider = formTemplateDaoProvider;
      this.formApiServiceProvider = formApiServiceProvider;
      this.featureFlagApiServiceProvider = featureFlagApiServiceProvider;
      this.featureFlagManagerProvider = featureFlagManagerProvider;
      this.notificationApiServiceProvider = notificationApiServiceProvider;
      this.notificationDaoProvider = notificationDaoProvider;
      this.taskDaoProvider = taskDaoProvider;
      this.recurringJobApiServiceProvider = recurringJobApiServiceProvider;
      this.recurringJobDaoProvider = recurringJobDaoProvider;
      this.leaveApiServiceProvider = leaveApiServiceProvider;
      this.leaveRequestDaoProvider = leaveRequestDaoProvider;
      this.calendarApiServiceProvider = calendarApiServiceProvider;
      this.calendarDaoProvider = calendarDaoProvider;
      this.triggerApiServiceProvider = triggerApiServiceProvider;
      this.triggerDaoProvider = triggerDaoProvider;
      this.userApiServiceProvider = userApiServiceProvider;
      this.userDaoProvider = userDaoProvider;
      this.calendarSettingsApiServiceProvider = calendarSettingsApiServiceProvider;
      this.calendarSettingsDaoProvider = calendarSettingsDaoProvider;
      this.actionLogApiServiceProvider = actionLogApiServiceProvider;
      this.pendingActionLogDaoProvider = pendingActionLogDaoProvider;
      this.chatApiServiceProvider = chatApiServiceProvider;
      this.chatMessageDaoProvider = chatMessageDaoProvider;
      this.jobParticipantDaoProvider = jobParticipantDaoProvider;
      this.tokenManagerProvider = tokenManagerProvider;
      this.mediaApiServiceProvider = mediaApiServiceProvider;
      this.mediaDaoProvider = mediaDaoProvider;
      this.jobDaoProvider = jobDaoProvider;
      this.apiClientProvider = apiClientProvider;
      this.organizationDaoProvider = organizationDaoProvider;
   }

   /**
    * Resolves all 33 providers in field order, since Java evaluates arguments left to right, then
    * builds one worker. If any provider's get throws, the later providers are not called and no
    * worker is created. Each worker receives whatever each provider returns at the moment of that
    * call.
    */
   public BackendSyncWorker get(Context appContext, WorkerParameters workerParams) {
      return newInstance(appContext, workerParams, syncApiServiceProvider.get(), jobRepoProvider.get(), formSubmissionDaoProvider.get(), formTemplateDaoProvider.get(), formApiServiceProvider.get(), featureFlagApiServiceProvider.get(), featureFlagManagerProvider.get(), notificationApiServiceProvider.get(), notificationDaoProvider.get(), taskDaoProvider.get(), recurringJobApiServiceProvider.get(), recurringJobDaoProvider.get(), leaveApiServiceProvider.get(), leaveRequestDaoProvider.get(), calendarApiServiceProvider.get(), calendarDaoProvider.get(), triggerApiServiceProvider.get(), triggerDaoProvider.get(), userApiServiceProvider.get(), userDaoProvider.get(), calendarSettingsApiServiceProvider.get(), calendarSettingsDaoProvider.get(), actionLogApiServiceProvider.get(), pendingActionLogDaoProvider.get(), chatApiServiceProvider.get(), chatMessageDaoProvider.get(), jobParticipantDaoProvider.get(), tokenManagerProvider.get(), mediaApiServiceProvider.get(), mediaDaoProvider.get(), jobDaoProvider.get(), apiClientProvider.get(), organizationDaoProvider.get());
   }

   /**
    * A static entry point that only forwards to the constructor. Both take the same 33 providers
    * in the same order.
    */
   public static BackendSyncWorker_Factory create(Provider<SyncApiService> syncApiServiceProvider,
       Provider<IJobRepository> jobRepoProvider,
       Provider<FormSubmissionDao> formSubmissionDaoProvider,
       Provider<FormTemplateDao> formTemplateDaoProvider,
       Provider<FormApiService> formApiServiceProvider,
       Provider<FeatureFlagApiService> featureFlagApiServiceProvider,
       Provider<FeatureFlagManager> featureFlagManagerProvider,
       Provider<NotificationApiService> notificationApiServiceProvider,
       Provider<NotificationDao> notificationDaoProvider, Provider<TaskDao> taskDaoProvider,
       Provider<RecurringJobApiService> recurringJobApiServiceProvider,
       Provider<RecurringJobDao> recurringJobDaoProvider,
       Provider<LeaveApiService> leaveApiServiceProvider,
       Provider<LeaveRequestDao> leaveRequestDaoProvider,
       Provider<CalendarApiService> calendarApiServiceProvider,
       Provider<CalendarDao> calendarDaoProvider,
       Provider<TriggerApiService> triggerApiServiceProvider,
       Provider<TriggerDao> triggerDaoProvider, Provider<UserApiService> userApiServiceProvider,
       Provider<UserDao> userDaoProvider,
       Provider<CalendarSettingsApiService> calendarSettingsApiServiceProvider,
       Provider<CalendarSettingsDao> calendarSettingsDaoProvider,
       Provider<ActionLogApiService> actionLogApiServiceProvider,
       Provider<PendingActionLogDao> pendingActionLogDaoProvider,
       Provider<ChatApiService> chatApiServiceProvider,
       Provider<ChatMessageDao> chatMessageDaoProvider,
       Provider<JobParticipantDao> jobParticipantDaoProvider,
       Provider<TokenManager> tokenManagerProvider,
       Provider<MediaApiService> mediaApiServiceProvider, Provider<MediaDao> mediaDaoProvider,
       Provider<JobDao> jobDaoProvider, Provider<ApiClient> apiClientProvider,
       Provider<OrganizationDao> organizationDaoProvider) {
      return new BackendSyncWorker_Factory(syncApiServiceProvider, jobRepoProvider, formSubmissionDaoProvider, formTemplateDaoProvider, formApiServiceProvider, featureFlagApiServiceProvider, featureFlagManagerProvider, notificationApiServiceProvider, notificationDaoProvider, taskDaoProvider, recurringJobApiServiceProvider, recurringJobDaoProvider, leaveApiServiceProvider, leaveRequestDaoProvider, calendarApiServiceProvider, calendarDaoProvider, triggerApiServiceProvider, triggerDaoProvider, userApiServiceProvider, userDaoProvider, calendarSettingsApiServiceProvider, calendarSettingsDaoProvider, actionLogApiServiceProvider, pendingActionLogDaoProvider, chatApiServiceProvider, chatMessageDaoProvider, jobParticipantDaoProvider, tokenManagerProvider, mediaApiServiceProvider, mediaDaoProvider, jobDaoProvider, apiClientProvider, organizationDaoProvider);
   }

   /**
    * Takes already-resolved dependencies and bypasses the providers entirely. appContext and
    * workerParams come first because they are the runtime values handed in by the assisted
    * factory; the 33 dependencies follow in field order.
    */
   public static BackendSyncWorker newInstance(Context appContext, WorkerParameters workerParams,
       SyncApiService syncApiService, IJobRepository jobRepo,
       FormSubmissionDao formSubmissionDao, FormTemplateDao formTemplateDao,
       FormApiService formApiService, FeatureFlagApiService featureFlagApiService,
       FeatureFlagManager featureFlagManager, NotificationApiService notificationApiService,
       NotificationDao notificationDao, TaskDao taskDao,
       RecurringJobApiService recurringJobApiService, RecurringJobDao recurringJobDao,
       LeaveApiService leaveApiService, LeaveRequestDao leaveRequestDao,
       CalendarApiService calendarApiService, CalendarDao calendarDao,
       TriggerApiService triggerApiService, TriggerDao triggerDao,
       UserApiService userApiService, UserDao userDao,
       CalendarSettingsApiService calendarSettingsApiService,
       CalendarSettingsDao calendarSettingsDao, ActionLogApiService actionLogApiService,
       PendingActionLogDao pendingActionLogDao, ChatApiService chatApiService,
       ChatMessageDao chatMessageDao, JobParticipantDao jobParticipantDao,
       TokenManager tokenManager, MediaApiService mediaApiService, MediaDao mediaDao, JobDao jobDao,
       ApiClient apiClient, OrganizationDao organizationDao) {
      // Arguments go to the BackendSyncWorker constructor by position, so this sequence must match
      // that constructor's parameter list exactly.
      return new BackendSyncWorker(appContext, workerParams, syncApiService, jobRepo, formSubmissionDao, formTemplateDao, formApiService, featureFlagApiService, featureFlagManager, notificationApiService, notificationDao, taskDao, recurringJobApiService, recurringJobDao, leaveApiService, leaveRequestDao, calendarApiService, calendarDao, triggerApiService, triggerDao, userApiService, userDao, calendarSettingsApiService, calendarSettingsDao, actionLogApiService, pendingActionLogDao, chatApiService, chatMessageDao, jobParticipantDao, tokenManager, mediaApiService, mediaDao, jobDao, apiClient, organizationDao);
   }
}
