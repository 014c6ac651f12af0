/*
 * Exposes one method through which an implementation injects a JobCreateFragment's dependencies.
 */
package com.dalvedex.app.presentation.ui.jobcreate;

public interface JobCreateFragment_GeneratedInjector {
  void injectJobCreateFragment(JobCreateFragment fragment);
}
