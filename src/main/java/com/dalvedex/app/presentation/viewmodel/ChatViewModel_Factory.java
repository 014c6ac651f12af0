/*
 * Builds ChatViewModel objects for dependency injection from eighteen providers. They cover a
 * SavedStateHandle, six chat, check-in and media use cases, five repositories, a chat WebSocket
 * manager, the token manager, two API services, an action logger and a Context. The constructor
 * and create only store the providers. Each get() resolves all eighteen in field order and passes
 * them to newInstance, which calls the view model constructor directly. Because every link in this
 * chain is positional, a new or removed dependency must change the fields, both constructors, get
 * and newInstance in the same order.
 */
package com.dalvedex.app.presentation.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.data.remote.ChatApiService;
import com.dalvedex.app.data.remote.ChatWebSocketManager;
import com.dalvedex.app.data.remote.JobApiService;
import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IMediaRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IUserRepository;
import com.dalvedex.app.domain.service.ActionLogger;
import com.dalvedex.app.domain.usecase.chat.ApproveMessageUseCase;
import com.dalvedex.app.domain.usecase.chat.GetMessagesUseCase;
import com.dalvedex.app.domain.usecase.chat.SendProgressMessageUseCase;
import com.dalvedex.app.domain.usecase.chat.SendTextMessageUseCase;
import com.dalvedex.app.domain.usecase.checkin.CheckInUseCase;
import com.dalvedex.app.domain.usecase.media.SendMediaMessageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * Each field holds a provider rather than a value, so nothing is resolved until get() runs. The
   * SavedStateHandle provider is resolved again on every get() call like the rest.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Providers for the six use cases that the view model receives, in the order its constructor
   * expects them.
   */
  private final Provider<GetMessagesUseCase> getMessagesUseCaseProvider;

  private final Provider<SendTextMessageUseCase> sendTextUseCaseProvider;

  private final Provider<SendProgressMessageUseCase> sendProgressUseCaseProvider;

  private final Provider<ApproveMessageUseCase> approveUseCaseProvider;

  private final Provider<CheckInUseCase> checkInUseCaseProvider;

  private final Provider<SendMediaMessageUseCase> sendMediaUseCaseProvider;

  /**
   * Providers for the five repositories, passed after the use cases.
   */
  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IChatRepository> chatRepoProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<IMediaRepository> mediaRepoProvider;

  /**
   * Providers for the WebSocket manager, token manager and the two API services, passed after the
   * repositories.
   */
  private final Provider<ChatWebSocketManager> wsManagerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<ChatApiService> chatApiServiceProvider;

  private final Provider<JobApiService> jobApiServiceProvider;

  /**
   * Provider for the action logger, passed just before the Context.
   */
  private final Provider<ActionLogger> actionLoggerProvider;

  /**
   * Provider for a Context, which is passed last to the view model.
   */
  private final Provider<Context> appContextProvider;

  public ChatViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetMessagesUseCase> getMessagesUseCaseProvider,
      Provider<SendTextMessageUseCase> sendTextUseCaseProvider,
      Provider<SendProgressMessageUseCase> sendProgressUseCaseProvider,
      Provider<ApproveMessageUseCase> approveUseCaseProvider,
      Provider<CheckInUseCase> checkInUseCaseProvider,
      Provider<SendMediaMessageUseCase> sendMediaUseCaseProvider,
      Provider<IJobRepository> jobRepoProvider, Provider<IChatRepository> chatRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IOrganizationRepository> orgRepoProvider,
      Provider<IMediaRepository> mediaRepoProvider,
      Provider<ChatWebSocketManager> wsManagerProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<ChatApiService> chatApiServiceProvider,
      Provider<JobApiService> jobApiServiceProvider, Provider<ActionLogger> actionLoggerProvider,
      Provider<Context> appContextProvider) {
    // The assignments only store the references; a null provider is not rejected here and would
    // fail only inside get().
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getMessagesUseCaseProvider = getMessagesUseCaseProvider;
    this.sendTextUseCaseProvider = sendTextUseCaseProvider;
    this.sendProgressUseCaseProvider = sendProgressUseCaseProvider;
    this.approveUseCaseProvider = approveUseCaseProvider;
    this.checkInUseCaseProvider = checkInUseCaseProvider;
    this.sendMediaUseCaseProvider = sendMediaUseCaseProvider;
    this.jobRepoProvider = jobRepoProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
    this.mediaRepoProvider = mediaRepoProvider;
    this.wsManagerProvider = wsManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.chatApiServiceProvider = chatApiServiceProvider;
    this.jobApiServiceProvider = jobApiServiceProvider;
    this.actionLoggerProvider = actionLoggerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ChatViewModel get() {
    // Resolves all eighteen providers left to right in the same order as the fields and builds a
    // new view model on each call. Whether the resolved dependencies are shared between calls
    // depends on the providers' scoping, which is decided where those providers are created.
    return newInstance(savedStateHandleProvider.get(), getMessagesUseCaseProvider.get(), sendTextUseCaseProvider.get(), sendProgressUseCaseProvider.get(), approveUseCaseProvider.get(), checkInUseCaseProvider.get(), sendMediaUseCaseProvider.get(), jobRepoProvider.get(), chatRepoProvider.get(), userRepoProvider.get(), orgRepoProvider.get(), mediaRepoProvider.get(), wsManagerProvider.get(), tokenManagerProvider.get(), chatApiServiceProvider.get(), jobApiServiceProvider.get(), actionLoggerProvider.get(), appContextProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetMessagesUseCase> getMessagesUseCaseProvider,
      Provider<SendTextMessageUseCase> sendTextUseCaseProvider,
      Provider<SendProgressMessageUseCase> sendProgressUseCaseProvider,
      Provider<ApproveMessageUseCase> approveUseCaseProvider,
      Provider<CheckInUseCase> checkInUseCaseProvider,
      Provider<SendMediaMessageUseCase> sendMediaUseCaseProvider,
      Provider<IJobRepository> jobRepoProvider, Provider<IChatRepository> chatRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IOrganizationRepository> orgRepoProvider,
      Provider<IMediaRepository> mediaRepoProvider,
      Provider<ChatWebSocketManager> wsManagerProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<ChatApiService> chatApiServiceProvider,
      Provider<JobApiService> jobApiServiceProvider, Provider<ActionLogger> actionLoggerProvider,
      Provider<Context> appContextProvider) {
    // Static entry point that does the same as the constructor, taking the same eighteen providers
    // in the same order.
    return new ChatViewModel_Factory(savedStateHandleProvider, getMessagesUseCaseProvider, sendTextUseCaseProvider, sendProgressUseCaseProvider, approveUseCaseProvider, checkInUseCaseProvider, sendMediaUseCaseProvider, jobRepoProvider, chatRepoProvider, userRepoProvider, orgRepoProvider, mediaRepoProvider, wsManagerProvider, tokenManagerProvider, chatApiServiceProvider, jobApiServiceProvider, actionLoggerProvider, appContextProvider);
  }

  public static ChatViewModel newInstance(SavedStateHandle savedStateHandle,
      GetMessagesUseCase getMessagesUseCase, SendTextMessageUseCase sendTextUseCase,
      SendProgressMessageUseCase sendProgressUseCase, ApproveMessageUseCase approveUseCase,
      CheckInUseCase checkInUseCase, SendMediaMessageUseCase sendMediaUseCase,
      IJobRepository jobRepo, IChatRepository chatRepo, IUserRepository userRepo,
      IOrganizationRepository orgRepo, IMediaRepository mediaRepo,
      ChatWebSocketManager wsManager, TokenManager tokenManager, ChatApiService chatApiService,
      JobApiService jobApiService, ActionLogger actionLogger, Context appContext) {
    // Calls the constructor directly, with no providers involved. Argument positions must match
    // the ChatViewModel constructor's parameter order.
    return new ChatViewModel(savedStateHandle, getMessagesUseCase, sendTextUseCase, sendProgressUseCase, approveUseCase, checkInUseCase, sendMediaUseCase, jobRepo, chatRepo, userRepo, orgRepo, mediaRepo, wsManager, tokenManager, chatApiService, jobApiService, actionLogger, appContext);
  }
}
