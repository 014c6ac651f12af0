/*
 * Declares the single method through which AboutFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.about;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
