/*
 * Declares one injection entry point that receives a ManageUsersFragment instance.
 */
package com.dalvedex.app.presentation.ui.settings;

public interface ManageUsersFragment_GeneratedInjector {
  void injectManageUsersFragment(ManageUsersFragment manageUsersFragment);
}
