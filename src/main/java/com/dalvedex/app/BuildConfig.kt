/*
 * Constants for the debug flag and the default API root; the URL has no trailing slash, because
 * every path passed to ApiClient starts with one.
 */
package com.dalvedex.app

/**
 * Build configuration with the members the app reads, as constants (Java sees them as static
 * fields, like the class the Android Gradle plugin generates).
 */
object BuildConfig {
    const val DEBUG: Boolean = true

    // Default server root: this machine's loopback and the backend stand-in's default port
    // (stubs/). ApiClient.getResolvedBaseUrl() lets the system property "dalvedex.baseUrl"
    // override it.
    const val BASE_URL: String = "http://127.0.0.1:8080/api"
}
