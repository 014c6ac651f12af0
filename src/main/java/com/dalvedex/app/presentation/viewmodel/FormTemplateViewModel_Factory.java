/*
 * Builds a FormTemplateViewModel from three dependencies, each reached through its own Provider.
 * The providers are stored when the factory is made. Each get() resolves them and passes the
 * results to newInstance, so every call gives a new view model.
 */
package com.dalvedex.app.presentation.viewmodel;

import com.dalvedex.app.data.remote.FormApiService;
import com.dalvedex.app.domain.repository.IFormRepository;
import com.dalvedex.app.domain.usecase.form.CreateFormTemplateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormTemplateViewModel_Factory implements Factory<FormTemplateViewModel> {
  private final Provider<IFormRepository> formRepoProvider;

  private final Provider<CreateFormTemplateUseCase> createTemplateUseCaseProvider;

  private final Provider<FormApiService> formApiServiceProvider;

  /**
   * Parameters follow the view model constructor's order, and create() forwards to this
   * constructor unchanged.
   */
  public FormTemplateViewModel_Factory(Provider<IFormRepository> formRepoProvider,
      Provider<CreateFormTemplateUseCase> createTemplateUseCaseProvider,
      Provider<FormApiService> formApiServiceProvider) {
    this.formRepoProvider = formRepoProvider;
    this.createTemplateUseCaseProvider = createTemplateUseCaseProvider;
    this.formApiServiceProvider = formApiServiceProvider;
  }

  @Override
  public FormTemplateViewModel get() {
    // Providers are resolved left to right, and an exception from any of them leaves get() before
    // a view model is built.
    return newInstance(formRepoProvider.get(), createTemplateUseCaseProvider.get(), formApiServiceProvider.get());
  }

  public static FormTemplateViewModel_Factory create(Provider<IFormRepository> formRepoProvider,
      Provider<CreateFormTemplateUseCase> createTemplateUseCaseProvider,
      Provider<FormApiService> formApiServiceProvider) {
    return new FormTemplateViewModel_Factory(formRepoProvider, createTemplateUseCaseProvider, formApiServiceProvider);
  }

  /**
   * Builds the view model straight from resolved values; the argument order must match the
   * FormTemplateViewModel constructor.
   */
  public static FormTemplateViewModel newInstance(IFormRepository formRepo,
      CreateFormTemplateUseCase createTemplateUseCase, FormApiService formApiService) {
    return new FormTemplateViewModel(formRepo, createTemplateUseCase, formApiService);
  }
}
