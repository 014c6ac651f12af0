/*
 * Declares the single method through which LeaveManagementFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.calendar;

public interface LeaveManagementFragment_GeneratedInjector {
  void injectLeaveManagementFragment(LeaveManagementFragment leaveManagementFragment);
}
