/*
 * Declares the single method through which OrgSelectionFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.auth;

public interface OrgSelectionFragment_GeneratedInjector {
  void injectOrgSelectionFragment(OrgSelectionFragment orgSelectionFragment);
}
