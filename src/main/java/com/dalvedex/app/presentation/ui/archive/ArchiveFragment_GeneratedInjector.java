/*
 * Declares the single method through which ArchiveFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.archive;

public interface ArchiveFragment_GeneratedInjector {
  void injectArchiveFragment(ArchiveFragment archiveFragment);
}
