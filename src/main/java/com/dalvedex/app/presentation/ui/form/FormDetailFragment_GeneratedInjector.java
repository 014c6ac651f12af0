/*
 * Declares one void method, injectFormDetailFragment, that receives a FormDetailFragment instance.
 */
package com.dalvedex.app.presentation.ui.form;

public interface FormDetailFragment_GeneratedInjector {
  void injectFormDetailFragment(FormDetailFragment formDetailFragment);
}
