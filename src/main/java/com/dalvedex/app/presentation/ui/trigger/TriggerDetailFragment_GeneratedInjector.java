/*
 * Declares the one method through which a TriggerDetailFragment receives its injected members.
 */
package com.dalvedex.app.presentation.ui.trigger;

public interface TriggerDetailFragment_GeneratedInjector {
  void injectTriggerDetailFragment(TriggerDetailFragment triggerDetailFragment);
}
