/*
 * Declares one void method, injectFormFillFragment, that receives a FormFillFragment instance.
 */
package com.dalvedex.app.presentation.ui.form;

public interface FormFillFragment_GeneratedInjector {
  void injectFormFillFragment(FormFillFragment formFillFragment);
}
