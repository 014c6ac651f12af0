/*
 * Declares the single method through which CalendarSettingsFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.calendar;

public interface CalendarSettingsFragment_GeneratedInjector {
  void injectCalendarSettingsFragment(CalendarSettingsFragment calendarSettingsFragment);
}
