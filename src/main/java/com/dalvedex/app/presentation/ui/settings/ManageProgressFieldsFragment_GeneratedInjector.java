/*
 * Declares one injection entry point that receives a ManageProgressFieldsFragment instance.
 */
package com.dalvedex.app.presentation.ui.settings;

public interface ManageProgressFieldsFragment_GeneratedInjector {
  void injectManageProgressFieldsFragment(
      ManageProgressFieldsFragment manageProgressFieldsFragment);
}
