/*
 * Fills PinFragment's feature flag manager and token manager fields on an existing fragment
 * instance. injectMembers takes one value from each provider and writes them in turn, feature
 * flags first, then the token manager. The static inject methods let a caller assign a single
 * field directly without holding providers.
 */
package com.dalvedex.app.presentation.ui.auth;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.core.common.feature.FeatureFlagManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinFragment_MembersInjector implements MembersInjector<PinFragment> {
  private final Provider<FeatureFlagManager> featureFlagManagerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public PinFragment_MembersInjector(Provider<FeatureFlagManager> featureFlagManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.featureFlagManagerProvider = featureFlagManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  public static MembersInjector<PinFragment> create(
      Provider<FeatureFlagManager> featureFlagManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new PinFragment_MembersInjector(featureFlagManagerProvider, tokenManagerProvider);
  }

  @Override
  public void injectMembers(PinFragment instance) {
    // Each call asks the providers again, so the fragment gets whatever instances they return at
    // that moment.
    injectFeatureFlagManager(instance, featureFlagManagerProvider.get());
    injectTokenManager(instance, tokenManagerProvider.get());
  }

  public static void injectFeatureFlagManager(PinFragment instance,
      FeatureFlagManager featureFlagManager) {
    // This direct assignment only compiles if the field is non-private and reachable from this
    // package.
    instance.featureFlagManager = featureFlagManager;
  }

  public static void injectTokenManager(PinFragment instance, TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }
}
