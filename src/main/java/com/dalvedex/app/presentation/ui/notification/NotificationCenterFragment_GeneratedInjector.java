/*
 * Exposes one method through which an implementation injects a NotificationCenterFragment's
 * dependencies.
 */
package com.dalvedex.app.presentation.ui.notification;

public interface NotificationCenterFragment_GeneratedInjector {
  void injectNotificationCenterFragment(NotificationCenterFragment fragment);
}
