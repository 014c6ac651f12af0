/*
 * Declares the one method through which a TaskListFragment receives its injected members.
 */
package com.dalvedex.app.presentation.ui.task;

public interface TaskListFragment_GeneratedInjector {
  void injectTaskListFragment(TaskListFragment taskListFragment);
}
