/*
 * Declares one injection entry point that receives a SettingsFragment instance.
 */
package com.dalvedex.app.presentation.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
