package com.dalvedex.app

/**
 * Build configuration with the members the Android Gradle plugin generates, as constants (Java
 * sees them as static fields, like the generated class).
 */
object BuildConfig {
    const val DEBUG: Boolean = true
    const val APPLICATION_ID: String = "com.dalvedex.app"
    const val BUILD_TYPE: String = "debug"

    // Default server root: this machine's loopback and the backend stand-in's default port
    // (stubs/). ApiClient.getResolvedBaseUrl() lets the system property "dalvedex.baseUrl"
    // override it.
    const val BASE_URL: String = "http://127.0.0.1:8080/api"
}
