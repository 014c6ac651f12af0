/*
 * Declares the one method through which a TaskDetailFragment receives its injected members.
 */
package com.dalvedex.app.presentation.ui.task;

public interface TaskDetailFragment_GeneratedInjector {
  void injectTaskDetailFragment(TaskDetailFragment taskDetailFragment);
}
