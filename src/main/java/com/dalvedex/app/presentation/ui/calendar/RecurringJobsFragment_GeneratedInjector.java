/*
 * Declares the single method through which RecurringJobsFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.calendar;

public interface RecurringJobsFragment_GeneratedInjector {
  void injectRecurringJobsFragment(RecurringJobsFragment recurringJobsFragment);
}
