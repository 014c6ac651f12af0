/*
 * Declares one void method, injectFormSubmissionListFragment, that receives a
 * FormSubmissionListFragment instance.
 */
package com.dalvedex.app.presentation.ui.form;

public interface FormSubmissionListFragment_GeneratedInjector {
  void injectFormSubmissionListFragment(FormSubmissionListFragment formSubmissionListFragment);
}
