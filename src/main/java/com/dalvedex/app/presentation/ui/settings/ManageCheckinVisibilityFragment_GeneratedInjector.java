/*
 * Declares one injection entry point that receives a ManageCheckinVisibilityFragment instance to
 * fill.
 */
package com.dalvedex.app.presentation.ui.settings;

public interface ManageCheckinVisibilityFragment_GeneratedInjector {
  void injectManageCheckinVisibilityFragment(
      ManageCheckinVisibilityFragment manageCheckinVisibilityFragment);
}
