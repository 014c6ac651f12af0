/*
 * Builds MockDataSeeder instances for Dagger from eleven repository providers, one for each
 * repository interface the seeder's constructor takes. The constructor or the static create method
 * only stores the providers. Each get call then asks every provider for a repository and hands the
 * results to newInstance, which calls the seeder constructor. Callers that already hold
 * repositories can call newInstance directly and skip the providers. The only state is the final
 * provider fields, which are set once and never reassigned.
 */
package com.dalvedex.app.data.seeder;

import com.dalvedex.app.domain.repository.ICalendarRepository;
import com.dalvedex.app.domain.repository.ICalendarSettingsRepository;
import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IFormRepository;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.INotificationRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IRecurringJobRepository;
import com.dalvedex.app.domain.repository.ITaskRepository;
import com.dalvedex.app.domain.repository.ITriggerRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MockDataSeeder_Factory implements Factory<MockDataSeeder> {
  /**
   * Each field holds a provider rather than a repository, so the lookup waits until get runs and
   * happens again on every get call; the fields below work the same way.
   */
  private final Provider<IOrganizationRepository> organizationRepoProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IChatRepository> chatRepoProvider;

  private final Provider<INotificationRepository> notificationRepoProvider;

  private final Provider<ICalendarRepository> calendarRepoProvider;

  private final Provider<ITriggerRepository> triggerRepoProvider;

  private final Provider<ITaskRepository> taskRepoProvider;

  private final Provider<IFormRepository> formRepoProvider;

  private final Provider<IRecurringJobRepository> recurringJobRepoProvider;

  private final Provider<ICalendarSettingsRepository> calendarSettingsRepoProvider;

  /**
   * Only stores its arguments and queries no provider, so building the factory never constructs a
   * repository. A null provider is not rejected here and fails only later, with a
   * NullPointerException inside get.
   */
  public MockDataSeeder_Factory(Provider<IOrganizationRepository> organizationRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IJobRepository> jobRepoProvider,
      Provider<IChatRepository> chatRepoProvider,
      Provider<INotificationRepository> notificationRepoProvider,
      Provider<ICalendarRepository> calendarRepoProvider,
      Provider<ITriggerRepository> triggerRepoProvider, Provider<ITaskRepository> taskRepoProvider,
      Provider<IFormRepository> formRepoProvider,
      Provider<IRecurringJobRepository> recurringJobRepoProvider,
      Provider<ICalendarSettingsRepository> calendarSettingsRepoProvider) {
    this.organizationRepoProvider = organizationRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.jobRepoProvider = jobRepoProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.notificationRepoProvider = notificationRepoProvider;
    this.calendarRepoProvider = calendarRepoProvider;
    this.triggerRepoProvider = triggerRepoProvider;
    this.taskRepoProvider = taskRepoProvider;
    this.formRepoProvider = formRepoProvider;
    this.recurringJobRepoProvider = recurringJobRepoProvider;
    this.calendarSettingsRepoProvider = calendarSettingsRepoProvider;
  }

  @Override
  public MockDataSeeder get() {
    // Calls the providers in parameter order, organization first and calendar settings last, so
    // any exception or side effect of an earlier provider happens before the later ones are asked.
    // Whether the seeder receives fresh or shared repositories depends on how each provider is
    // bound.
    return newInstance(organizationRepoProvider.get(), userRepoProvider.get(), jobRepoProvider.get(), chatRepoProvider.get(), notificationRepoProvider.get(), calendarRepoProvider.get(), triggerRepoProvider.get(), taskRepoProvider.get(), formRepoProvider.get(), recurringJobRepoProvider.get(), calendarSettingsRepoProvider.get());
  }

  /**
   * Static shortcut that does the same as calling the constructor with the same eleven providers
   * in the same order.
   */
  public static MockDataSeeder_Factory create(
      Provider<IOrganizationRepository> organizationRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IJobRepository> jobRepoProvider,
      Provider<IChatRepository> chatRepoProvider,
      Provider<INotificationRepository> notificationRepoProvider,
      Provider<ICalendarRepository> calendarRepoProvider,
      Provider<ITriggerRepository> triggerRepoProvider, Provider<ITaskRepository> taskRepoProvider,
      Provider<IFormRepository> formRepoProvider,
      Provider<IRecurringJobRepository> recurringJobRepoProvider,
      Provider<ICalendarSettingsRepository> calendarSettingsRepoProvider) {
    return new MockDataSeeder_Factory(organizationRepoProvider, userRepoProvider, jobRepoProvider, chatRepoProvider, notificationRepoProvider, calendarRepoProvider, triggerRepoProvider, taskRepoProvider, formRepoProvider, recurringJobRepoProvider, calendarSettingsRepoProvider);
  }

  /**
   * Serves callers that already hold repositories and want a seeder without providers; get also
   * goes through here, so both paths construct the seeder the same way.
   */
  public static MockDataSeeder newInstance(IOrganizationRepository organizationRepo,
      IUserRepository userRepo, IJobRepository jobRepo, IChatRepository chatRepo,
      INotificationRepository notificationRepo, ICalendarRepository calendarRepo,
      ITriggerRepository triggerRepo, ITaskRepository taskRepo, IFormRepository formRepo,
      IRecurringJobRepository recurringJobRepo, ICalendarSettingsRepository calendarSettingsRepo) {
    // Arguments are positional, so their order here must match the MockDataSeeder constructor's
    // parameter list.
    return new MockDataSeeder(organizationRepo, userRepo, jobRepo, chatRepo, notificationRepo, calendarRepo, triggerRepo, taskRepo, formRepo, recurringJobRepo, calendarSettingsRepo);
  }
}
