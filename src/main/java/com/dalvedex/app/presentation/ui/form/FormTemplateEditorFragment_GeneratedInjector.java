/*
 * Declares one void method, injectFormTemplateEditorFragment, that receives a
 * FormTemplateEditorFragment instance.
 */
package com.dalvedex.app.presentation.ui.form;

public interface FormTemplateEditorFragment_GeneratedInjector {
  void injectFormTemplateEditorFragment(FormTemplateEditorFragment formTemplateEditorFragment);
}
