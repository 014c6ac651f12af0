/*
 * Builds CalendarViewModel from four repositories: jobs, chat, leave and calendar. The constructor
 * only stores the providers. get() resolves each of them, in that order, every time it is called
 * and passes the results to newInstance, so repeated calls return distinct view models. create()
 * wraps the providers without resolving them, and newInstance can also be called directly with
 * ready-made repositories.
 */
package com.dalvedex.app.presentation.ui.calendar;

import com.dalvedex.app.domain.repository.ICalendarRepository;
import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.ILeaveRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarViewModel_Factory implements Factory<CalendarViewModel> {
  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IChatRepository> chatRepoProvider;

  private final Provider<ILeaveRepository> leaveRepoProvider;

  private final Provider<ICalendarRepository> calendarRepoProvider;

  public CalendarViewModel_Factory(Provider<IJobRepository> jobRepoProvider,
      Provider<IChatRepository> chatRepoProvider, Provider<ILeaveRepository> leaveRepoProvider,
      Provider<ICalendarRepository> calendarRepoProvider) {
    this.jobRepoProvider = jobRepoProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.leaveRepoProvider = leaveRepoProvider;
    this.calendarRepoProvider = calendarRepoProvider;
  }

  @Override
  public CalendarViewModel get() {
    // Java evaluates arguments left to right, so the job repository is resolved first and the
    // calendar repository last.
    return newInstance(jobRepoProvider.get(), chatRepoProvider.get(), leaveRepoProvider.get(), calendarRepoProvider.get());
  }

  public static CalendarViewModel_Factory create(Provider<IJobRepository> jobRepoProvider,
      Provider<IChatRepository> chatRepoProvider, Provider<ILeaveRepository> leaveRepoProvider,
      Provider<ICalendarRepository> calendarRepoProvider) {
    return new CalendarViewModel_Factory(jobRepoProvider, chatRepoProvider, leaveRepoProvider, calendarRepoProvider);
  }

  public static CalendarViewModel newInstance(IJobRepository jobRepo, IChatRepository chatRepo,
      ILeaveRepository leaveRepo, ICalendarRepository calendarRepo) {
    return new CalendarViewModel(jobRepo, chatRepo, leaveRepo, calendarRepo);
  }
}
