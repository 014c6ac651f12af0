/*
 * Declares the single method through which RecurringJobFormFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.calendar;

public interface RecurringJobFormFragment_GeneratedInjector {
  void injectRecurringJobFormFragment(RecurringJobFormFragment recurringJobFormFragment);
}
