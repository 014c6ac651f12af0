/*
 * Declares the one method through which a PersonnelStatsFragment receives its injected members.
 */
package com.dalvedex.app.presentation.ui.stats;

public interface PersonnelStatsFragment_GeneratedInjector {
  void injectPersonnelStatsFragment(PersonnelStatsFragment personnelStatsFragment);
}
