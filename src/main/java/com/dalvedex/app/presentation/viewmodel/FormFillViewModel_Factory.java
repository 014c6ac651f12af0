/*
 * Builds a FormFillViewModel from seven dependencies, each reached through its own Provider. The
 * constructor or create() only stores the providers. Each get() call asks every provider for a
 * value and hands the seven results to newInstance, which calls the view model constructor.
 * Nothing is cached here, so every get() yields a new view model, and each dependency inside it is
 * whatever its provider returns at that moment.
 */
package com.dalvedex.app.presentation.viewmodel;

import com.dalvedex.app.data.local.dao.FormSubmissionDao;
import com.dalvedex.app.data.remote.FormApiService;
import com.dalvedex.app.domain.repository.IFormRepository;
import com.dalvedex.app.domain.usecase.form.FillFormUseCase;
import com.dalvedex.app.domain.usecase.form.SendFormMessageUseCase;
import com.dalvedex.app.domain.usecase.form.SubmitFormUseCase;
import com.dalvedex.app.domain.usecase.trigger.EvaluateEventTriggersUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormFillViewModel_Factory implements Factory<FormFillViewModel> {
  /**
   * Providers are held unresolved, so building the factory fetches no dependency; resolution waits
   * until get() runs.
   */
  private final Provider<IFormRepository> formRepoProvider;

  private final Provider<FillFormUseCase> fillFormUseCaseProvider;

  private final Provider<SubmitFormUseCase> submitFormUseCaseProvider;

  private final Provider<SendFormMessageUseCase> sendFormMessageUseCaseProvider;

  private final Provider<EvaluateEventTriggersUseCase> evaluateEventTriggersUseCaseProvider;

  private final Provider<FormApiService> formApiServiceProvider;

  private final Provider<FormSubmissionDao> formSubmissionDaoProvider;

  /**
   * Takes the providers in the same order as the view model constructor's parameters, and create()
   * forwards to it unchanged.
   */
  public FormFillViewModel_Factory(Provider<IFormRepository> formRepoProvider,
      Provider<FillFormUseCase> fillFormUseCaseProvider,
      Provider<SubmitFormUseCase> submitFormUseCaseProvider,
      Provider<SendFormMessageUseCase> sendFormMessageUseCaseProvider,
      Provider<EvaluateEventTriggersUseCase> evaluateEventTriggersUseCaseProvider,
      Provider<FormApiService> formApiServiceProvider,
      Provider<FormSubmissionDao> formSubmissionDaoProvider) {
    this.formRepoProvider = formRepoProvider;
    this.fillFormUseCaseProvider = fillFormUseCaseProvider;
    this.submitFormUseCaseProvider = submitFormUseCaseProvider;
    this.sendFormMessageUseCaseProvider = sendFormMessageUseCaseProvider;
    this.evaluateEventTriggersUseCaseProvider = evaluateEventTriggersUseCaseProvider;
    this.formApiServiceProvider = formApiServiceProvider;
    this.formSubmissionDaoProvider = formSubmissionDaoProvider;
  }

  @Override
  public FormFillViewModel get() {
    // Resolves the providers left to right in constructor order. If any provider throws, no view
    // model is built and the exception leaves get().
    return newInstance(formRepoProvider.get(), fillFormUseCaseProvider.get(), submitFormUseCaseProvider.get(), sendFormMessageUseCaseProvider.get(), evaluateEventTriggersUseCaseProvider.get(), formApiServiceProvider.get(), formSubmissionDaoProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, returning a new factory on every
   * call.
   */
  public static FormFillViewModel_Factory create(Provider<IFormRepository> formRepoProvider,
      Provider<FillFormUseCase> fillFormUseCaseProvider,
      Provider<SubmitFormUseCase> submitFormUseCaseProvider,
      Provider<SendFormMessageUseCase> sendFormMessageUseCaseProvider,
      Provider<EvaluateEventTriggersUseCase> evaluateEventTriggersUseCaseProvider,
      Provider<FormApiService> formApiServiceProvider,
      Provider<FormSubmissionDao> formSubmissionDaoProvider) {
    return new FormFillViewModel_Factory(formRepoProvider, fillFormUseCaseProvider, submitFormUseCaseProvider, sendFormMessageUseCaseProvider, evaluateEventTriggersUseCaseProvider, formApiServiceProvider, formSubmissionDaoProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved and skips the providers; the
   * argument order must match the FormFillViewModel constructor exactly.
   */
  public static FormFillViewModel newInstance(IFormRepository formRepo,
      FillFormUseCase fillFormUseCase, SubmitFormUseCase submitFormUseCase,
      SendFormMessageUseCase sendFormMessageUseCase,
      EvaluateEventTriggersUseCase evaluateEventTriggersUseCase, FormApiService formApiService,
      FormSubmissionDao formSubmissionDao) {
    return new FormFillViewModel(formRepo, fillFormUseCase, submitFormUseCase, sendFormMessageUseCase, evaluateEventTriggersUseCase, formApiService, formSubmissionDao);
  }
}
