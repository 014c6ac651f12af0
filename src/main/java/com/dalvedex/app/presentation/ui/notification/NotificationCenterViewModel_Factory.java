/*
 * Builds NotificationCenterViewModel instances from four providers: a notification repository, an
 * API service, a DAO and a TokenManager. The constructor and create both just store the providers.
 * Each get call draws one value from every provider in that fixed order and hands the values to
 * newInstance, which runs the view model's constructor. newInstance can also be called with
 * ready-made arguments, bypassing the providers.
 */
package com.dalvedex.app.presentation.ui.notification;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.data.local.dao.NotificationDao;
import com.dalvedex.app.data.remote.NotificationApiService;
import com.dalvedex.app.domain.repository.INotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationCenterViewModel_Factory implements Factory<NotificationCenterViewModel> {
  private final Provider<INotificationRepository> notifRepoProvider;

  private final Provider<NotificationApiService> notificationApiServiceProvider;

  private final Provider<NotificationDao> notificationDaoProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public NotificationCenterViewModel_Factory(
      Provider<INotificationRepository> notifRepoProvider,
      Provider<NotificationApiService> notificationApiServiceProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.notifRepoProvider = notifRepoProvider;
    this.notificationApiServiceProvider = notificationApiServiceProvider;
    this.notificationDaoProvider = notificationDaoProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  /**
   * Builds a new view model on every call and caches nothing, so a caller that needs a single
   * instance must keep it.
   */
  @Override
  public NotificationCenterViewModel get() {
    return newInstance(notifRepoProvider.get(), notificationApiServiceProvider.get(), notificationDaoProvider.get(), tokenManagerProvider.get());
  }

  /**
   * Equivalent to the constructor and does no checking, so a null provider fails only when get
   * calls it.
   */
  public static NotificationCenterViewModel_Factory create(
      Provider<INotificationRepository> notifRepoProvider,
      Provider<NotificationApiService> notificationApiServiceProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new NotificationCenterViewModel_Factory(notifRepoProvider, notificationApiServiceProvider, notificationDaoProvider, tokenManagerProvider);
  }

  /**
   * The arguments must match the view model constructor's parameter order. Changing that
   * constructor means updating both this method and get.
   */
  public static NotificationCenterViewModel newInstance(INotificationRepository notifRepo,
      NotificationApiService notificationApiService, NotificationDao notificationDao,
      TokenManager tokenManager) {
    return new NotificationCenterViewModel(notifRepo, notificationApiService, notificationDao, tokenManager);
  }
}
