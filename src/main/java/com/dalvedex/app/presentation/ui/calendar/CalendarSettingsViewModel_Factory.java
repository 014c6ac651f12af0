/*
 * Builds CalendarSettingsViewModel from a calendar settings repository and its API service. The
 * providers are held unresolved. get() resolves both on every call and delegates to newInstance,
 * which calls the constructor directly, so each call produces a separate view model. create() is
 * the static entry point that wraps the two providers.
 */
package com.dalvedex.app.presentation.ui.calendar;

import com.dalvedex.app.data.remote.CalendarSettingsApiService;
import com.dalvedex.app.domain.repository.ICalendarSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarSettingsViewModel_Factory implements Factory<CalendarSettingsViewModel> {
  private final Provider<ICalendarSettingsRepository> repoProvider;

  private final Provider<CalendarSettingsApiService> calendarSettingsApiServiceProvider;

  public CalendarSettingsViewModel_Factory(Provider<ICalendarSettingsRepository> repoProvider,
      Provider<CalendarSettingsApiService> calendarSettingsApiServiceProvider) {
    this.repoProvider = repoProvider;
    this.calendarSettingsApiServiceProvider = calendarSettingsApiServiceProvider;
  }

  @Override
  public CalendarSettingsViewModel get() {
    // The repository comes first, then the API service, because the argument order must follow
    // newInstance's parameter list.
    return newInstance(repoProvider.get(), calendarSettingsApiServiceProvider.get());
  }

  public static CalendarSettingsViewModel_Factory create(
      Provider<ICalendarSettingsRepository> repoProvider,
      Provider<CalendarSettingsApiService> calendarSettingsApiServiceProvider) {
    return new CalendarSettingsViewModel_Factory(repoProvider, calendarSettingsApiServiceProvider);
  }

  public static CalendarSettingsViewModel newInstance(ICalendarSettingsRepository repo,
      CalendarSettingsApiService calendarSettingsApiService) {
    return new CalendarSettingsViewModel(repo, calendarSettingsApiService);
  }
}
