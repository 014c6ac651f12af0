/*
 * Declares one injection entry point that receives a ProfitLossDetailFragment instance.
 */
package com.dalvedex.app.presentation.ui.profitloss;

public interface ProfitLossDetailFragment_GeneratedInjector {
  void injectProfitLossDetailFragment(ProfitLossDetailFragment profitLossDetailFragment);
}
