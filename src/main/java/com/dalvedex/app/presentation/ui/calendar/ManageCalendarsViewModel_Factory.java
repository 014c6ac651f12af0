/*
 * Creates ManageCalendarsViewModel from a calendar repository and a calendar API service. get()
 * resolves both providers anew on each call and passes them to newInstance, which invokes the
 * constructor, so no instance is cached here. create() just wraps the providers.
 */
package com.dalvedex.app.presentation.ui.calendar;

import com.dalvedex.app.data.remote.CalendarApiService;
import com.dalvedex.app.domain.repository.ICalendarRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCalendarsViewModel_Factory implements Factory<ManageCalendarsViewModel> {
  private final Provider<ICalendarRepository> calendarRepoProvider;

  private final Provider<CalendarApiService> calendarApiServiceProvider;

  public ManageCalendarsViewModel_Factory(Provider<ICalendarRepository> calendarRepoProvider,
      Provider<CalendarApiService> calendarApiServiceProvider) {
    this.calendarRepoProvider = calendarRepoProvider;
    this.calendarApiServiceProvider = calendarApiServiceProvider;
  }

  @Override
  public ManageCalendarsViewModel get() {
    // Resolution order is the repository, then the API service, which is the same order the
    // constructor takes them.
    return newInstance(calendarRepoProvider.get(), calendarApiServiceProvider.get());
  }

  public static ManageCalendarsViewModel_Factory create(
      Provider<ICalendarRepository> calendarRepoProvider,
      Provider<CalendarApiService> calendarApiServiceProvider) {
    return new ManageCalendarsViewModel_Factory(calendarRepoProvider, calendarApiServiceProvider);
  }

  public static ManageCalendarsViewModel newInstance(ICalendarRepository calendarRepo,
      CalendarApiService calendarApiService) {
    return new ManageCalendarsViewModel(calendarRepo, calendarApiService);
  }
}
