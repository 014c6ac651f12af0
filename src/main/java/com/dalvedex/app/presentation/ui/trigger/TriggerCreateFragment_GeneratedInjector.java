/*
 * Declares the one method through which a TriggerCreateFragment receives its injected members.
 */
package com.dalvedex.app.presentation.ui.trigger;

public interface TriggerCreateFragment_GeneratedInjector {
  void injectTriggerCreateFragment(TriggerCreateFragment triggerCreateFragment);
}
