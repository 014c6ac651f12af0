/*
 * Builds UploadWorker instances by joining the context and worker parameters passed in for each
 * worker with four injected dependencies: chat and media repositories and chat and media API
 * services. Callers obtain the factory through create, then call get for each worker. get resolves
 * all four providers and passes them to newInstance, the only place the worker constructor is
 * called.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dalvedex.app.data.remote.ChatApiService;
import com.dalvedex.app.data.remote.MediaApiService;
import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IMediaRepository;

import javax.inject.Provider;

public final class UploadWorker_Factory {
  private final Provider<IChatRepository> chatRepoProvider;

  private final Provider<IMediaRepository> mediaRepoProvider;

  private final Provider<MediaApiService> mediaApiServiceProvider;

  private final Provider<ChatApiService> chatApiServiceProvider;

  public UploadWorker_Factory(Provider<IChatRepository> chatRepoProvider,
      Provider<IMediaRepository> mediaRepoProvider,
      Provider<MediaApiService> mediaApiServiceProvider,
      Provider<ChatApiService> chatApiServiceProvider) {
    this.chatRepoProvider = chatRepoProvider;
    this.mediaRepoProvider = mediaRepoProvider;
    this.mediaApiServiceProvider = mediaApiServiceProvider;
    this.chatApiServiceProvider = chatApiServiceProvider;
  }

  /**
   * Calls all four providers on each invocation, so sharing between workers follows the providers'
   * scope. The provider order here must match newInstance's parameter order: chat repository,
   * media repository, media API, chat API.
   */
  public UploadWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, chatRepoProvider.get(), mediaRepoProvider.get(), mediaApiServiceProvider.get(), chatApiServiceProvider.get());
  }

  public static UploadWorker_Factory create(Provider<IChatRepository> chatRepoProvider,
      Provider<IMediaRepository> mediaRepoProvider,
      Provider<MediaApiService> mediaApiServiceProvider,
      Provider<ChatApiService> chatApiServiceProvider) {
    return new UploadWorker_Factory(chatRepoProvider, mediaRepoProvider, mediaApiServiceProvider, chatApiServiceProvider);
  }

  /**
   * Argument order is easy to mix up because the repositories come before the services and media
   * sits between the two chat values.
   */
  public static UploadWorker newInstance(Context appContext, WorkerParameters workerParams,
      IChatRepository chatRepo, IMediaRepository mediaRepo, MediaApiService mediaApiService,
      ChatApiService chatApiService) {
    return new UploadWorker(appContext, workerParams, chatRepo, mediaRepo, mediaApiService, chatApiService);
  }
}
