/*
 * Declares one method through which a component fills in a DalveDexFirebaseMessagingService
 * instance's dependencies.
 */
package com.dalvedex.app.service;

public interface DalveDexFirebaseMessagingService_GeneratedInjector {
  void injectDalveDexFirebaseMessagingService(
      DalveDexFirebaseMessagingService dalveDexFirebaseMessagingService);
}
