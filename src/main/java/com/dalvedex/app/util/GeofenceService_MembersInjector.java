/*
 * Fills the triggerRepo field of an existing GeofenceService instance from a stored provider.
 * injectMembers asks the provider for one repository on each call and hands it to the static
 * injectTriggerRepo, which other callers can also use directly with an instance of their own.
 */
package com.dalvedex.app.util;

import com.dalvedex.app.domain.repository.ITriggerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceService_MembersInjector implements MembersInjector<GeofenceService> {
  private final Provider<ITriggerRepository> triggerRepoProvider;

  public GeofenceService_MembersInjector(Provider<ITriggerRepository> triggerRepoProvider) {
    this.triggerRepoProvider = triggerRepoProvider;
  }

  public static MembersInjector<GeofenceService> create(
      Provider<ITriggerRepository> triggerRepoProvider) {
    return new GeofenceService_MembersInjector(triggerRepoProvider);
  }

  @Override
  public void injectMembers(GeofenceService instance) {
    injectTriggerRepo(instance, triggerRepoProvider.get());
  }

  public static void injectTriggerRepo(GeofenceService instance, ITriggerRepository triggerRepo) {
    // This class writes the field directly, so triggerRepo must not be private.
    instance.triggerRepo = triggerRepo;
  }
}
