/*
 * Performs field injection into DalveDexFirebaseMessagingService. It holds providers for the token
 * manager, the API client and the job event bus. injectMembers reads each provider once and
 * assigns the value to the matching field of the given service. Each static inject method sets a
 * single field, so the fields can also be set one at a time. Those fields must be visible within
 * this package for the assignments to compile.
 */
package com.dalvedex.app.service;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.data.remote.ApiClient;
import com.dalvedex.app.data.remote.JobEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DalveDexFirebaseMessagingService_MembersInjector implements MembersInjector<DalveDexFirebaseMessagingService> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<JobEventBus> jobEventBusProvider;

  public DalveDexFirebaseMessagingService_MembersInjector(
      Provider<TokenManager> tokenManagerProvider, Provider<ApiClient> apiClientProvider,
      Provider<JobEventBus> jobEventBusProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.jobEventBusProvider = jobEventBusProvider;
  }

  public static MembersInjector<DalveDexFirebaseMessagingService> create(
      Provider<TokenManager> tokenManagerProvider, Provider<ApiClient> apiClientProvider,
      Provider<JobEventBus> jobEventBusProvider) {
    return new DalveDexFirebaseMessagingService_MembersInjector(tokenManagerProvider, apiClientProvider, jobEventBusProvider);
  }

  @Override
  public void injectMembers(DalveDexFirebaseMessagingService instance) {
    // Fields are set in this order: token manager, API client, event bus, each from its own
    // provider call. A null instance makes the first assignment throw NullPointerException, and no
    // later field is set.
    injectTokenManager(instance, tokenManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectJobEventBus(instance, jobEventBusProvider.get());
  }

  public static void injectTokenManager(DalveDexFirebaseMessagingService instance,
      TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  public static void injectApiClient(DalveDexFirebaseMessagingService instance,
      ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectJobEventBus(DalveDexFirebaseMessagingService instance,
      JobEventBus jobEventBus) {
    instance.jobEventBus = jobEventBus;
  }
}
