/*
 * Declares one injection entry point that receives a ManageCategoriesFragment instance.
 */
package com.dalvedex.app.presentation.ui.settings;

public interface ManageCategoriesFragment_GeneratedInjector {
  void injectManageCategoriesFragment(ManageCategoriesFragment manageCategoriesFragment);
}
