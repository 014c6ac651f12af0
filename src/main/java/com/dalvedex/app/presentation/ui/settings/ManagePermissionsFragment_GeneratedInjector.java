/*
 * Declares one injection entry point that receives a ManagePermissionsFragment instance.
 */
package com.dalvedex.app.presentation.ui.settings;

public interface ManagePermissionsFragment_GeneratedInjector {
  void injectManagePermissionsFragment(ManagePermissionsFragment managePermissionsFragment);
}
