/*
 * Replaces Glide's HTTP loader with an OkHttp client whose interceptor adds a bearer token to
 * media requests. Glide, not Hilt, creates this module, so the TokenManager is pulled through a
 * Hilt entry point rather than injected into a field.
 */
package com.dalvedex.app.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.dalvedex.app.data.auth.TokenManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.InputStream
import okhttp3.OkHttpClient

/**
 * Glide'ın ağ yüklemeleri OkHttp ile yapılır; backend medya indirmelerine
 * (/v1/media/{id}/download) oturum token'ı Authorization başlığı olarak eklenir.
 */
@GlideModule
class DalveDexGlideModule : AppGlideModule() {

    /**
     * Lets the singleton component hand out TokenManager to a class that Hilt does not construct.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TokenManagerEntryPoint {
        fun tokenManager(): TokenManager
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val tokenManager = EntryPointAccessors
            .fromApplication(context.applicationContext, TokenManagerEntryPoint::class.java)
            .tokenManager()
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                // The token is read on every request, so a token refreshed after startup is still
                // used.
                val token = tokenManager.getAccessToken()
                val isMedia = request.url.encodedPath.contains("/v1/media/")
                // The header is added only for paths containing /v1/media/ and only when a token
                // exists. An Authorization header already set by the caller is never overridden.
                if (isMedia && token != null && request.header("Authorization") == null) {
                    chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
                } else {
                    chain.proceed(request)
                }
            }
            .build()
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }

    /**
     * Turns off the older lookup of Glide modules declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean = false
}
