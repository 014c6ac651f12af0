/*
 * Exposes one method through which an implementation injects a JobDetailFragment's dependencies.
 */
package com.dalvedex.app.presentation.ui.jobdetail;

public interface JobDetailFragment_GeneratedInjector {
  void injectJobDetailFragment(JobDetailFragment fragment);
}
