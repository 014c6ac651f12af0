/*
 * Declares the single method through which CalendarFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.calendar;

public interface CalendarFragment_GeneratedInjector {
  void injectCalendarFragment(CalendarFragment calendarFragment);
}
