/*
 * Declares the one method through which a component fills a GeofenceService's injected members.
 */
package com.dalvedex.app.util;

public interface GeofenceService_GeneratedInjector {
   void injectGeofenceService(GeofenceService geofenceService);
}
