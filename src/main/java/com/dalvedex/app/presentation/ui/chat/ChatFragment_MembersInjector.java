/*
 * Fills three fields of a ChatFragment from providers. create() or the constructor stores one
 * provider per dependency, and injectMembers() takes a value from each provider and hands it to
 * the matching static setter. The static setters assign the field directly, so callers that
 * already hold a dependency can also use them without a provider.
 */
package com.dalvedex.app.presentation.ui.chat;

import com.dalvedex.app.domain.repository.IFormRepository;
import com.dalvedex.app.domain.usecase.form.ApproveFormUseCase;
import com.dalvedex.app.domain.usecase.trigger.EvaluateEventTriggersUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<IFormRepository> formRepoProvider;

  private final Provider<ApproveFormUseCase> approveFormUseCaseProvider;

  private final Provider<EvaluateEventTriggersUseCase> evaluateEventTriggersUseCaseProvider;

  public ChatFragment_MembersInjector(Provider<IFormRepository> formRepoProvider,
      Provider<ApproveFormUseCase> approveFormUseCaseProvider,
      Provider<EvaluateEventTriggersUseCase> evaluateEventTriggersUseCaseProvider) {
    this.formRepoProvider = formRepoProvider;
    this.approveFormUseCaseProvider = approveFormUseCaseProvider;
    this.evaluateEventTriggersUseCaseProvider = evaluateEventTriggersUseCaseProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<IFormRepository> formRepoProvider,
      Provider<ApproveFormUseCase> approveFormUseCaseProvider,
      Provider<EvaluateEventTriggersUseCase> evaluateEventTriggersUseCaseProvider) {
    return new ChatFragment_MembersInjector(formRepoProvider, approveFormUseCaseProvider, evaluateEventTriggersUseCaseProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // The fields are set in this order: form repository, approve-form use case, then event-trigger
    // use case. Each call asks its provider again, so whether repeated injections receive the same
    // objects depends on each provider.
    injectFormRepo(instance, formRepoProvider.get());
    injectApproveFormUseCase(instance, approveFormUseCaseProvider.get());
    injectEvaluateEventTriggersUseCase(instance, evaluateEventTriggersUseCaseProvider.get());
  }

  public static void injectFormRepo(ChatFragment instance, IFormRepository formRepo) {
    // Writes the field directly, so ChatFragment must keep formRepo visible within this package.
    // No null check is made on the value.
    instance.formRepo = formRepo;
  }

  public static void injectApproveFormUseCase(ChatFragment instance,
      ApproveFormUseCase approveFormUseCase) {
    instance.approveFormUseCase = approveFormUseCase;
  }

  public static void injectEvaluateEventTriggersUseCase(ChatFragment instance,
      EvaluateEventTriggersUseCase evaluateEventTriggersUseCase) {
    instance.evaluateEventTriggersUseCase = evaluateEventTriggersUseCase;
  }
}
