/*
 * Exposes one method through which an implementation injects a ProfileFragment's dependencies.
 */
package com.dalvedex.app.presentation.ui.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment fragment);
}
