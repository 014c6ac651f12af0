/*
 * Assigns a TokenManager and an ApiClient into an existing MainActivity's fields. injectMembers
 * takes one value from each stored provider and passes it to a static setter, and other code can
 * call those setters directly.
 */
package com.dalvedex.app.presentation.ui.main;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.data.remote.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  public MainActivity_MembersInjector(Provider<TokenManager> tokenManagerProvider,
      Provider<ApiClient> apiClientProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<TokenManager> tokenManagerProvider,
      Provider<ApiClient> apiClientProvider) {
    return new MainActivity_MembersInjector(tokenManagerProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The providers are queried in this order on each call. Whether get returns a shared object or
    // a new one depends on the provider's binding.
    injectTokenManager(instance, tokenManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  /**
   * Writes the field directly, so MainActivity must keep tokenManager visible to this package.
   */
  public static void injectTokenManager(MainActivity instance, TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  /**
   * Same direct write as the token manager setter, so apiClient must also stay package-visible.
   */
  public static void injectApiClient(MainActivity instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
