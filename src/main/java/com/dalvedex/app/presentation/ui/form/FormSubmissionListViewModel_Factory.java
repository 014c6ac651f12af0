/*
 * Builds FormSubmissionListViewModel instances from providers of a form repository, an
 * organization repository and a form API service. get() resolves the three providers left to right
 * and passes the results to newInstance(), which invokes the constructor, so each get() yields a
 * new view model. create() only wraps the providers.
 */
package com.dalvedex.app.presentation.ui.form;

import com.dalvedex.app.data.remote.FormApiService;
import com.dalvedex.app.domain.repository.IFormRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormSubmissionListViewModel_Factory implements Factory<FormSubmissionListViewModel> {
  private final Provider<IFormRepository> formRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<FormApiService> formApiServiceProvider;

  public FormSubmissionListViewModel_Factory(Provider<IFormRepository> formRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider,
      Provider<FormApiService> formApiServiceProvider) {
    this.formRepoProvider = formRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
    this.formApiServiceProvider = formApiServiceProvider;
  }

  @Override
  public FormSubmissionListViewModel get() {
    // If any provider throws, no view model is built and the exception propagates out of get().
    return newInstance(formRepoProvider.get(), orgRepoProvider.get(), formApiServiceProvider.get());
  }

  public static FormSubmissionListViewModel_Factory create(
      Provider<IFormRepository> formRepoProvider, Provider<IOrganizationRepository> orgRepoProvider,
      Provider<FormApiService> formApiServiceProvider) {
    return new FormSubmissionListViewModel_Factory(formRepoProvider, orgRepoProvider, formApiServiceProvider);
  }

  /**
   * Lets callers that already hold all three dependencies skip the providers.
   */
  public static FormSubmissionListViewModel newInstance(IFormRepository formRepo,
      IOrganizationRepository orgRepo, FormApiService formApiService) {
    return new FormSubmissionListViewModel(formRepo, orgRepo, formApiService);
  }
}
