/*
 * Exposes one method through which an implementation injects a JobListFragment's dependencies.
 */
package com.dalvedex.app.presentation.ui.joblist;

public interface JobListFragment_GeneratedInjector {
  void injectJobListFragment(JobListFragment fragment);
}
