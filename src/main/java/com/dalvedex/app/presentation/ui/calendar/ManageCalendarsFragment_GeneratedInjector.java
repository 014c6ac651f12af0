/*
 * Declares the single method through which ManageCalendarsFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.calendar;

public interface ManageCalendarsFragment_GeneratedInjector {
  void injectManageCalendarsFragment(ManageCalendarsFragment manageCalendarsFragment);
}
