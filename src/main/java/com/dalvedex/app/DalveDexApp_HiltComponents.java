/*
 * Declares the nested Dagger component tree that Hilt uses for this app. SingletonC is the root,
 * with ActivityRetainedC and ServiceC as its children. ActivityC and ViewModelC sit under
 * ActivityRetainedC, ViewC and FragmentC sit under ActivityC, and ViewWithFragmentC sits under
 * FragmentC. A parent reaches each child only through a small module that names the child in its
 * subcomponents attribute and binds the child's Builder to Hilt's generic builder type. The
 * component managers behind the entry-point interfaces ask for that generic type to create the
 * next level. Child components see every binding of their ancestors, and an Android class takes
 * part in injection when its injector interface is listed on the matching component.
 */
package com.dalvedex.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.dalvedex.app.di.DataStoreModule;
import com.dalvedex.app.di.DatabaseModule;
import com.dalvedex.app.di.RepositoryModule;
import com.dalvedex.app.di.WorkerModule;
import com.dalvedex.app.presentation.ui.about.AboutFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.archive.ArchiveFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.archive.ArchiveViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.auth.OrgSelectionFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.auth.OtpVerifyFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.auth.PhoneLoginFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.auth.PinFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.calendar.CalendarFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.calendar.CalendarSettingsFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.calendar.CalendarSettingsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.calendar.CalendarViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.calendar.LeaveDetailFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.calendar.LeaveManagementFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.calendar.ManageCalendarsFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.calendar.ManageCalendarsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobFormFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobFormViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobsFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.calendar.RecurringJobsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.chat.ChatFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.form.FormDetailFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.form.FormDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.form.FormFillFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.form.FormSubmissionListFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.form.FormSubmissionListViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.form.FormTemplateEditorFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.form.ManageFormTemplatesFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.guide.GuideFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.jobcreate.JobCreateFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.jobdetail.JobDetailFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.joblist.JobListFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.main.MainActivity_GeneratedInjector;
import com.dalvedex.app.presentation.ui.notification.NotificationCenterFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.notification.NotificationCenterViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.onboarding.SahaBotOnboardingFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.onboarding.SahaBotOnboardingViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.profile.ProfileFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.profile.ProfileViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossDetailFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossListFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.profitloss.ProfitLossListViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.settings.ManageCategoriesFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.settings.ManageCheckinVisibilityFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.settings.ManagePermissionsFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.settings.ManageProgressFieldsFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.settings.ManageUsersFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.settings.ManageUsersViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.settings.SettingsFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.settings.SettingsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.stats.PersonnelStatsFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.stats.PersonnelStatsViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.task.TaskDetailFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.task.TaskListFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.template.JobTemplatesFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.template.JobTemplatesViewModel_HiltModules;
import com.dalvedex.app.presentation.ui.trigger.ManageTriggersFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.trigger.TriggerCreateFragment_GeneratedInjector;
import com.dalvedex.app.presentation.ui.trigger.TriggerDetailFragment_GeneratedInjector;
import com.dalvedex.app.presentation.viewmodel.AuthViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.ChatViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.FormFillViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.FormTemplateViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.JobCreateViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.JobDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.JobListViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.LeaveDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.LeaveViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.PermissionViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.SessionViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.TaskDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.TaskViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.TriggerDetailViewModel_HiltModules;
import com.dalvedex.app.presentation.viewmodel.TriggerViewModel_HiltModules;
import com.dalvedex.app.service.DalveDexFirebaseMessagingService_GeneratedInjector;
import com.dalvedex.app.util.GeofenceService_GeneratedInjector;
import com.dalvedex.app.util.DalveDexGlideModule;
import com.dalvedex.app.worker.BackendSyncWorker_HiltModule;
import com.dalvedex.app.worker.DailySummaryWorker_HiltModule;
import com.dalvedex.app.worker.DelayedTriggerWorker_HiltModule;
import com.dalvedex.app.worker.GeofenceTriggerWorker_HiltModule;
import com.dalvedex.app.worker.TimeTriggerSchedulerWorker_HiltModule;
import com.dalvedex.app.worker.UploadWorker_HiltModule;
import com.dalvedex.core.common.di.FeatureFlagModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested components and builder modules; Dagger finds them
 * through their annotations, so the outer class itself holds no bindings.
 */
public final class DalveDexApp_HiltComponents {
  /**
   * Private so the holder is never instantiated.
   */
  private DalveDexApp_HiltComponents() {
  }

  /**
   * Leaf of the tree, created under FragmentC through ViewWithFragmentCBuilderModule. It installs
   * no modules and declares no injectors, so a view built here resolves only bindings from
   * FragmentC and its ancestors, including the fragment-level ones.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extending ViewWithFragmentComponentBuilder lets this builder be handed out under that
     * generic type by ViewWithFragmentCBuilderModule, which FragmentC exposes through
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component, a child of ActivityC. A fragment that is to be injected needs its
   * injector interface in this list, because leaving one out means the component has no method to
   * inject it. The installed module attaches ViewWithFragmentC as a child, and
   * DefaultViewModelFactories.FragmentEntryPoint lets a fragment obtain its view-model factory
   * from this level.
   */
  @Subcomponent(
    modules = ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements AboutFragment_GeneratedInjector,
      ArchiveFragment_GeneratedInjector,
      OrgSelectionFragment_GeneratedInjector,
      OtpVerifyFragment_GeneratedInjector,
      PhoneLoginFragment_GeneratedInjector,
      PinFragment_GeneratedInjector,
      CalendarFragment_GeneratedInjector,
      CalendarSettingsFragment_GeneratedInjector,
      LeaveDetailFragment_GeneratedInjector,
      LeaveManagementFragment_GeneratedInjector,
      ManageCalendarsFragment_GeneratedInjector,
      RecurringJobFormFragment_GeneratedInjector,
      RecurringJobsFragment_GeneratedInjector,
      ChatFragment_GeneratedInjector,
      FormDetailFragment_GeneratedInjector,
      FormFillFragment_GeneratedInjector,
      FormSubmissionListFragment_GeneratedInjector,
      FormTemplateEditorFragment_GeneratedInjector,
      ManageFormTemplatesFragment_GeneratedInjector,
      GuideFragment_GeneratedInjector,
      JobCreateFragment_GeneratedInjector,
      JobDetailFragment_GeneratedInjector,
      JobListFragment_GeneratedInjector,
      NotificationCenterFragment_GeneratedInjector,
      SahaBotOnboardingFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      ProfitLossDetailFragment_GeneratedInjector,
      ProfitLossListFragment_GeneratedInjector,
      ManageCategoriesFragment_GeneratedInjector,
      ManageCheckinVisibilityFragment_GeneratedInjector,
      ManagePermissionsFragment_GeneratedInjector,
      ManageProgressFieldsFragment_GeneratedInjector,
      ManageUsersFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      PersonnelStatsFragment_GeneratedInjector,
      TaskDetailFragment_GeneratedInjector,
      TaskListFragment_GeneratedInjector,
      JobTemplatesFragment_GeneratedInjector,
      ManageTriggersFragment_GeneratedInjector,
      TriggerCreateFragment_GeneratedInjector,
      TriggerDetailFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to FragmentComponentBuilder in FragmentCBuilderModule, which ActivityC installs, so
    // fragments obtain their FragmentC from the activity's component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views not tied to a fragment. Like ViewWithFragmentC it adds no
   * modules, so it resolves only activity-level and higher bindings and never fragment ones.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached as ViewComponentBuilder through ViewCBuilderModule and ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View-model component, a sibling of ActivityC under ActivityRetainedC, so a view model cannot
   * depend on activity- or fragment-level bindings. It holds each view model's BindsModule plus
   * the factory's ViewModelModule, while the matching KeyModule of each view model sits in
   * ActivityRetainedC. The two lists are kept in step with one entry per view model, and a new
   * view model needs an entry in both.
   */
  @Subcomponent(
    modules = {
        ArchiveViewModel_HiltModules.BindsModule.class,
        AuthViewModel_HiltModules.BindsModule.class,
        CalendarSettingsViewModel_HiltModules.BindsModule.class,
        CalendarViewModel_HiltModules.BindsModule.class,
        ChatViewModel_HiltModules.BindsModule.class,
        FormDetailViewModel_HiltModules.BindsModule.class,
        FormFillViewModel_HiltModules.BindsModule.class,
        FormSubmissionListViewModel_HiltModules.BindsModule.class,
        FormTemplateViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        JobCreateViewModel_HiltModules.BindsModule.class,
        JobDetailViewModel_HiltModules.BindsModule.class,
        JobListViewModel_HiltModules.BindsModule.class,
        JobTemplatesViewModel_HiltModules.BindsModule.class,
        LeaveDetailViewModel_HiltModules.BindsModule.class,
        LeaveViewModel_HiltModules.BindsModule.class,
        ManageCalendarsViewModel_HiltModules.BindsModule.class,
        ManageUsersViewModel_HiltModules.BindsModule.class,
        NotificationCenterViewModel_HiltModules.BindsModule.class,
        PermissionViewModel_HiltModules.BindsModule.class,
        PersonnelStatsViewModel_HiltModules.BindsModule.class,
        ProfileViewModel_HiltModules.BindsModule.class,
        ProfitLossDetailViewModel_HiltModules.BindsModule.class,
        ProfitLossListViewModel_HiltModules.BindsModule.class,
        RecurringJobFormViewModel_HiltModules.BindsModule.class,
        RecurringJobsViewModel_HiltModules.BindsModule.class,
        SahaBotOnboardingViewModel_HiltModules.BindsModule.class,
        SessionViewModel_HiltModules.BindsModule.class,
        SettingsViewModel_HiltModules.BindsModule.class,
        TaskDetailViewModel_HiltModules.BindsModule.class,
        TaskViewModel_HiltModules.BindsModule.class,
        TriggerDetailViewModel_HiltModules.BindsModule.class,
        TriggerViewModel_HiltModules.BindsModule.class
    }
  )
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule, which is installed in
    // ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component under ActivityRetainedC. It installs the builder modules for
   * FragmentC and ViewC, which makes them its children, and it exposes their builders through
   * FragmentComponentBuilderEntryPoint and ViewComponentBuilderEntryPoint. The ActivityEntryPoint
   * and ActivityCreatorEntryPoint interfaces give the activity access to view-model factories, and
   * MainActivity is the only activity with an injector here.
   */
  @Subcomponent(
    modules = {
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        FragmentCBuilderModule.class,
        ViewCBuilderModule.class
    }
  )
  public static abstract class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder in ActivityCBuilderModule. ActivityRetainedC hands it out
    // through ActivityComponentBuilderEntryPoint, so an activity's component is always created
    // from the retained component.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between the root and each activity, holding the retained-lifecycle and SavedStateHandle
   * modules and every view model's KeyModule. It installs builder modules for both ActivityC and
   * ViewModelC, so both are children and share what is bound here, but neither sees the other's
   * bindings. The order of the array has no effect on Dagger, so the two builder modules placed
   * among the view-model entries change nothing.
   */
  @Subcomponent(
    modules = {
        ArchiveViewModel_HiltModules.KeyModule.class,
        AuthViewModel_HiltModules.KeyModule.class,
        CalendarSettingsViewModel_HiltModules.KeyModule.class,
        CalendarViewModel_HiltModules.KeyModule.class,
        ChatViewModel_HiltModules.KeyModule.class,
        FormDetailViewModel_HiltModules.KeyModule.class,
        FormFillViewModel_HiltModules.KeyModule.class,
        FormSubmissionListViewModel_HiltModules.KeyModule.class,
        FormTemplateViewModel_HiltModules.KeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        HiltWrapper_SavedStateHandleModule.class,
        JobCreateViewModel_HiltModules.KeyModule.class,
        JobDetailViewModel_HiltModules.KeyModule.class,
        JobListViewModel_HiltModules.KeyModule.class,
        JobTemplatesViewModel_HiltModules.KeyModule.class,
        LeaveDetailViewModel_HiltModules.KeyModule.class,
        LeaveViewModel_HiltModules.KeyModule.class,
        ManageCalendarsViewModel_HiltModules.KeyModule.class,
        ManageUsersViewModel_HiltModules.KeyModule.class,
        NotificationCenterViewModel_HiltModules.KeyModule.class,
        PermissionViewModel_HiltModules.KeyModule.class,
        PersonnelStatsViewModel_HiltModules.KeyModule.class,
        ProfileViewModel_HiltModules.KeyModule.class,
        ProfitLossDetailViewModel_HiltModules.KeyModule.class,
        ProfitLossListViewModel_HiltModules.KeyModule.class,
        RecurringJobFormViewModel_HiltModules.KeyModule.class,
        RecurringJobsViewModel_HiltModules.KeyModule.class,
        SahaBotOnboardingViewModel_HiltModules.KeyModule.class,
        ActivityCBuilderModule.class,
        ViewModelCBuilderModule.class,
        SessionViewModel_HiltModules.KeyModule.class,
        SettingsViewModel_HiltModules.KeyModule.class,
        TaskDetailViewModel_HiltModules.KeyModule.class,
        TaskViewModel_HiltModules.KeyModule.class,
        TriggerDetailViewModel_HiltModules.KeyModule.class,
        TriggerViewModel_HiltModules.KeyModule.class
    }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder in ActivityRetainedCBuilderModule, which the root
    // installs. The root's ActivityRetainedComponentBuilderEntryPoint is how code outside
    // injection obtains it.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component, a direct child of SingletonC through ServiceCBuilderModule. It installs no
   * modules of its own, so the two services listed here get only application-wide bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements DalveDexFirebaseMessagingService_GeneratedInjector,
      GeofenceService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder and exposed by SingletonC through
     * ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
    modules = {
        ApplicationContextModule.class,
        BackendSyncWorker_HiltModule.class,
        DailySummaryWorker_HiltModule.class,
        DataStoreModule.class,
        DatabaseModule.class,
        DelayedTriggerWorker_HiltModule.class,
        FeatureFlagModule.class,
        GeofenceTriggerWorker_HiltModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        HiltWrapper_WorkerFactoryModule.class,
        RepositoryModule.class,
        ActivityRetainedCBuilderModule.class,
        ServiceCBuilderModule.class,
        TimeTriggerSchedulerWorker_HiltModule.class,
        UploadWorker_HiltModule.class,
        WorkerModule.class
    }
  )
  @Singleton
  public static abstract class SingletonC implements DalveDexApp_GeneratedInjector,
      DalveDexGlideModule.TokenManagerEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Naming ViewWithFragmentC in subcomponents makes it a child of whichever component installs
   * this module, which here is FragmentC.
   */
  @Module(
    subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the concrete builder under Hilt's generic type. For example, FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint returns ViewWithFragmentComponentBuilder, and
     * Dagger satisfies it with ViewWithFragmentC.Builder through this binding.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC its child.
   */
  @Module(
    subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets FragmentComponentBuilderEntryPoint on ActivityC return a FragmentC.Builder typed as
     * FragmentComponentBuilder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes ViewC its child.
   */
  @Module(
    subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Satisfies ViewComponentBuilderEntryPoint on ActivityC with ViewC.Builder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModelC is a child of the retained component rather than
   * of ActivityC.
   */
  @Module(
    subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelC.Builder so that it can be requested as ViewModelComponentBuilder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child.
   */
  @Module(
    subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Backs ActivityComponentBuilderEntryPoint on ActivityRetainedC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a child of the root.
   */
  @Module(
    subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Backs the root's ActivityRetainedComponentBuilderEntryPoint.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ServiceC a child of the root.
   */
  @Module(
    subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Backs ServiceComponentBuilderEntryPoint on SingletonC; without this binding that entry point
     * would have nothing to return and Dagger would reject the graph.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
