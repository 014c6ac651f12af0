/*
 * Builds FormDetailViewModel instances from a form repository provider and an approve-form use
 * case provider. get() resolves both providers in argument order and passes the results to
 * newInstance(), which calls the constructor, so every get() returns a fresh view model.
 */
package com.dalvedex.app.presentation.ui.form;

import com.dalvedex.app.domain.repository.IFormRepository;
import com.dalvedex.app.domain.usecase.form.ApproveFormUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormDetailViewModel_Factory implements Factory<FormDetailViewModel> {
  private final Provider<IFormRepository> formRepoProvider;

  private final Provider<ApproveFormUseCase> approveFormUseCaseProvider;

  public FormDetailViewModel_Factory(Provider<IFormRepository> formRepoProvider,
      Provider<ApproveFormUseCase> approveFormUseCaseProvider) {
    this.formRepoProvider = formRepoProvider;
    this.approveFormUseCaseProvider = approveFormUseCaseProvider;
  }

  @Override
  public FormDetailViewModel get() {
    return newInstance(formRepoProvider.get(), approveFormUseCaseProvider.get());
  }

  public static FormDetailViewModel_Factory create(Provider<IFormRepository> formRepoProvider,
      Provider<ApproveFormUseCase> approveFormUseCaseProvider) {
    return new FormDetailViewModel_Factory(formRepoProvider, approveFormUseCaseProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; it skips the providers entirely.
   */
  public static FormDetailViewModel newInstance(IFormRepository formRepo,
      ApproveFormUseCase approveFormUseCase) {
    return new FormDetailViewModel(formRepo, approveFormUseCase);
  }
}
