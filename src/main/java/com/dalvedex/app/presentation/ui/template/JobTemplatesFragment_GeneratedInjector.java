/*
 * Declares the one method through which a JobTemplatesFragment receives its injected members.
 */
package com.dalvedex.app.presentation.ui.template;

public interface JobTemplatesFragment_GeneratedInjector {
  void injectJobTemplatesFragment(JobTemplatesFragment jobTemplatesFragment);
}
