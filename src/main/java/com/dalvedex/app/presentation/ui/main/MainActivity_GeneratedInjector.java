/*
 * Exposes one method through which an implementation injects a MainActivity's dependencies.
 */
package com.dalvedex.app.presentation.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity activity);
}
