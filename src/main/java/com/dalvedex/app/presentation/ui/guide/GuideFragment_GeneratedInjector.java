/*
 * Declares one void method, injectGuideFragment, that receives a GuideFragment instance.
 */
package com.dalvedex.app.presentation.ui.guide;

public interface GuideFragment_GeneratedInjector {
  void injectGuideFragment(GuideFragment guideFragment);
}
