/*
 * Declares the single method through which LeaveDetailFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.calendar;

public interface LeaveDetailFragment_GeneratedInjector {
  void injectLeaveDetailFragment(LeaveDetailFragment leaveDetailFragment);
}
