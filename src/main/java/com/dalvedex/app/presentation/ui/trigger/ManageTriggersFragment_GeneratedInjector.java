/*
 * Declares the one method through which a ManageTriggersFragment receives its injected members.
 */
package com.dalvedex.app.presentation.ui.trigger;

public interface ManageTriggersFragment_GeneratedInjector {
  void injectManageTriggersFragment(ManageTriggersFragment manageTriggersFragment);
}
