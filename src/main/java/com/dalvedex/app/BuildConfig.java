/**
 * Build configuration, written in the form the Android Gradle plugin generates it.
 */
package com.dalvedex.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.dalvedex.app";
  public static final String BUILD_TYPE = "debug";
  // Field from build type: debug
  // Default server root: this machine's loopback and the backend stand-in's default port (stubs/).
  // ApiClient.getResolvedBaseUrl() lets the system property "dalvedex.baseUrl" override it.
  public static final String BASE_URL = "http://127.0.0.1:8080/api";
}
