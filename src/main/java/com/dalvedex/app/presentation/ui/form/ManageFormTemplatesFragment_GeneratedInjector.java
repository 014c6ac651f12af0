/*
 * Declares one void method, injectManageFormTemplatesFragment, that receives a
 * ManageFormTemplatesFragment instance.
 */
package com.dalvedex.app.presentation.ui.form;

public interface ManageFormTemplatesFragment_GeneratedInjector {
  void injectManageFormTemplatesFragment(ManageFormTemplatesFragment manageFormTemplatesFragment);
}
